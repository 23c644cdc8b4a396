/*
 * Describes a fixed portrait profile of 800 by 1240 pixels, with its bitmap folder and value
 * index, and tests whether a measured screen is at least that large; callers share the single
 * instance from getInstance.
 */
package net.priralia.android.ui.resprofile;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ResolutionProfile;

public class EightHundredPixelResolutionProfile extends ResolutionProfile
{
	private static EightHundredPixelResolutionProfile gInstance = new EightHundredPixelResolutionProfile();
	
	private final int WIDTH = 800;
	private final int HEIGHT = 1240;
	
	private EightHundredPixelResolutionProfile()
	{
		
	}
	
	public static EightHundredPixelResolutionProfile getInstance()
	{
		return gInstance;
	}
	
	@Override
	public String getAssetsFolder()
	{
		return "eight_hundred_pixels_wide";
	}

	@Override
	public Dimension getSize()
	{
		return new Dimension(WIDTH, HEIGHT);
	}
	
	@Override
	public int getValueIndex()
	{
		return 20;
	}
	
	/**
	 * An unrotated 800x1280 screen fits, while 800x1200 fails on height; with aIsRotated set the
	 * answer is false before any size is compared.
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
