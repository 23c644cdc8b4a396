/*
 * Describes a fixed portrait profile of 832 by 2268 pixels, a tall and narrow size, with its
 * bitmap folder and value index, and tests whether a measured screen is at least that large;
 * callers share the single instance from getInstance.
 */
package net.priralia.android.ui.resprofile;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ResolutionProfile;

public class SamsungFoldZNarrowResolutionProfile extends ResolutionProfile
{
	private static SamsungFoldZNarrowResolutionProfile gInstance = new SamsungFoldZNarrowResolutionProfile();
	
	private final int SAMSUNG_FOLD_Z_NARROW_WIDTH = 832;
	private final int SAMSUNG_FOLD_Z_NARROW_HEIGHT = 2268;
	
	private SamsungFoldZNarrowResolutionProfile()
	{
		
	}
	
	public static SamsungFoldZNarrowResolutionProfile getInstance()
	{
		return gInstance;
	}
	
	@Override
	public String getAssetsFolder()
	{
		return "samsung_fold_z_narrow";
	}

	@Override
	public Dimension getSize()
	{
		return new Dimension(SAMSUNG_FOLD_Z_NARROW_WIDTH, SAMSUNG_FOLD_Z_NARROW_HEIGHT);
	}
	
	@Override
	public int getValueIndex()
	{
		return 19;
	}
	
	/**
	 * An unrotated 832x2268 screen fits, but 1440x2208 fails: it is wider, yet its height is below
	 * 2268.
	 */
	@Override
	public boolean profileFits(int aWidth, int aHeight, boolean aIsRotated)
	{
		if (aIsRotated)	//only do portrait here
			return false;
		
		if (aWidth >= SAMSUNG_FOLD_Z_NARROW_WIDTH && aHeight >= SAMSUNG_FOLD_Z_NARROW_HEIGHT)
			return true;
		else
			return false;
	}
}
