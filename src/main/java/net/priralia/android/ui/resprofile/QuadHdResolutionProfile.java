/*
 * Describes a fixed portrait profile of 1440 by 2260 pixels, naming its bitmap folder and value
 * index, and tests whether a measured screen reaches that size; callers share the instance from
 * getInstance.
 */
package net.priralia.android.ui.resprofile;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ResolutionProfile;

public class QuadHdResolutionProfile extends ResolutionProfile
{
	private static QuadHdResolutionProfile gInstance = new QuadHdResolutionProfile();
	
	private final int WIDTH = 1440;
	private final int HEIGHT = 2260;
	
	private QuadHdResolutionProfile()
	{
		
	}
	
	public static QuadHdResolutionProfile getInstance()
	{
		return gInstance;
	}
	
	@Override
	public String getAssetsFolder()
	{
		return "quad_hd_bitmaps";
	}

	@Override
	public Dimension getSize()
	{
		return new Dimension(WIDTH, HEIGHT);
	}
	
	@Override
	public int getValueIndex()
	{
		return 5;
	}
	
	/**
	 * An unrotated 1440x2560 screen fits, while 1440x2208 fails because its height is under 2260.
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
