/*
 * Describes a fixed portrait profile of 320 by 404 pixels with its bitmap folder, value index and
 * an 11 by 11 word search grid. It tests whether a measured screen is at least that large and
 * returns false for vertical realignment; callers share the instance from getInstance.
 */
package net.priralia.android.ui.resprofile;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ResolutionProfile;

public class MdpiResolutionProfile extends ResolutionProfile
{
	private static MdpiResolutionProfile gInstance = new MdpiResolutionProfile();
	
	private final int WIDTH = 320;
	private final int HEIGHT = 404;
	
	private MdpiResolutionProfile()
	{
		
	}
	
	public static MdpiResolutionProfile getInstance()
	{
		return gInstance;
	}
	
	@Override
	public String getAssetsFolder()
	{
		return "mdpi_bitmaps";
	}

	@Override
	public Dimension getSize()
	{
		return new Dimension(WIDTH, HEIGHT);
	}
	
	public int getNumWordSearchColumns()
	{
		return 11;
	}
	
	public int getNumWordSearchRows()
	{
		return 11;
	}
	
	@Override
	public int getValueIndex()
	{
		return 1;
	}
	
	/**
	 * An unrotated 320x480 screen fits, while 320x400 fails because 400 is below the 404 minimum
	 * height.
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
	
	//turn off the vestigal scaling for non-hdpi devices
	@Override
	public boolean shouldRealignVerticalPositions()
	{
		return false;
	}
}
