/*
 * Describes a fixed portrait profile of 1080 by 1695 pixels with its bitmap folder and value
 * index, and tests whether a measured screen reaches that size; callers share the single instance
 * from getInstance.
 */
package net.priralia.android.ui.resprofile;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ResolutionProfile;

public class HtcOneResolutionProfile extends ResolutionProfile
{
	private static HtcOneResolutionProfile gInstance = new HtcOneResolutionProfile();
	
	private final int WIDTH = 1080;
	private final int HEIGHT = 1695;
	
	private HtcOneResolutionProfile()
	{
		
	}
	
	public static HtcOneResolutionProfile getInstance()
	{
		return gInstance;
	}
	
	@Override
	public String getAssetsFolder()
	{
		return "htc_one_bitmaps";
	}

	@Override
	public Dimension getSize()
	{
		return new Dimension(WIDTH, HEIGHT);
	}
	
	@Override
	public int getValueIndex()
	{
		return 4;
	}
	
	/**
	 * An unrotated 1080x1920 screen fits, while 1080x1600 fails on height.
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
