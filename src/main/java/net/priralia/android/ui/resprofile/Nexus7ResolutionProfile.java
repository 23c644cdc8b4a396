/*
 * Describes a fixed portrait profile of 720 by 1106 pixels with its bitmap folder and value index,
 * and tests whether a measured screen is at least that large; one shared instance is made at class
 * load.
 */
package net.priralia.android.ui.resprofile;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ResolutionProfile;

public class Nexus7ResolutionProfile extends ResolutionProfile
{
	private static Nexus7ResolutionProfile gInstance = new Nexus7ResolutionProfile();
	
	private final int WIDTH = 720;
	private final int HEIGHT = 1106;
	
	private Nexus7ResolutionProfile()
	{
		
	}
	
	public static Nexus7ResolutionProfile getInstance()
	{
		return gInstance;
	}
	
	@Override
	public String getAssetsFolder()
	{
		return "nexus_bitmaps";
	}

	@Override
	public Dimension getSize()
	{
		return new Dimension(WIDTH, HEIGHT);
	}
	
	@Override
	public int getValueIndex()
	{
		return 3;
	}
	
	/**
	 * An unrotated 720x1280 screen fits, while 720x1100 fails on height.
	 */
	@Override
	public boolean profileFits(int aWidth, int aHeight, boolean aIsRotated)
	{
		if (aIsRotated)	//only do portrait here
			return false;
		
		if (aWidth >= WIDTH && aHeight >= HEIGHT)
			return true;
		else
			return false;
	}
}
