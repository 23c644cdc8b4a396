/*
 * Describes a fixed portrait profile of 480 by 690 pixels, with its bitmap folder and value index
 * 0, and tests whether a measured screen is at least that large; the one shared instance comes
 * from getInstance.
 */
package net.priralia.android.ui.resprofile;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ResolutionProfile;

public class HdpiResolutionProfile extends ResolutionProfile
{
	private static HdpiResolutionProfile gInstance = new HdpiResolutionProfile();
	
	private final int HDPI_WIDTH = 480;
	private final int HDPI_HEIGHT = 690 ;
	
	private HdpiResolutionProfile()
	{
		
	}
	
	public static HdpiResolutionProfile getInstance()
	{
		return gInstance;
	}
	
	@Override
	public String getAssetsFolder()
	{
		return "hdpi_assets";
	}

	@Override
	public Dimension getSize()
	{
		return new Dimension(HDPI_WIDTH, HDPI_HEIGHT);
	}
	
	@Override
	public int getValueIndex()
	{
		return 0;
	}
	
	/**
	 * An unrotated 480x800 screen fits; 480x680 fails because its height is below 690.
	 */
	@Override
	public boolean profileFits(int aWidth, int aHeight, boolean aIsRotated)
	{
		if (aIsRotated)	//only do portrait here
			return false;
		
		if (aWidth >= HDPI_WIDTH && aHeight >= HDPI_HEIGHT)
			return true;
		else
			return false;
	}
}
