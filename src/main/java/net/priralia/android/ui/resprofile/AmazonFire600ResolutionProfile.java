/*
 * Describes one fixed portrait screen profile of 600 by 976 pixels, with its bitmap folder and
 * value index, and decides whether a measured screen is large enough to use it; callers share the
 * single instance returned by getInstance.
 */
package net.priralia.android.ui.resprofile;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ResolutionProfile;

public class AmazonFire600ResolutionProfile extends ResolutionProfile
{
	private static AmazonFire600ResolutionProfile gInstance = new AmazonFire600ResolutionProfile();
	
	private final int WIDTH = 600;
	private final int HEIGHT = 976;
	
	private AmazonFire600ResolutionProfile()
	{
		
	}
	
	public static AmazonFire600ResolutionProfile getInstance()
	{
		return gInstance;
	}
	
	@Override
	public String getAssetsFolder()
	{
		return "amazon_fire_600_bitmaps";
	}

	@Override
	public Dimension getSize()
	{
		return new Dimension(WIDTH, HEIGHT);
	}
	
	@Override
	public int getValueIndex()
	{
		return 9;
	}
	
	/**
	 * Both sides are minimums, so an unrotated 600x1024 screen fits, while 599x1200 or any rotated
	 * screen does not.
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
