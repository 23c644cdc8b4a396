/*
 * Describes a fixed portrait profile of 1440 by 2208 pixels, with its bitmap folder and value
 * index, and tests whether a measured screen is at least that large; the one shared instance comes
 * from getInstance.
 */
package net.priralia.android.ui.resprofile;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ResolutionProfile;

public class SamsungFoldZTabletResolutionProfile extends ResolutionProfile
{
	private static SamsungFoldZTabletResolutionProfile gInstance = new SamsungFoldZTabletResolutionProfile();
	
	private final int SAMSUNG_FOLD_Z_WIDTH = 1440;
	private final int SAMSUNG_FOLD_Z_HEIGHT = 2208;
	
	private SamsungFoldZTabletResolutionProfile()
	{
		
	}
	
	public static SamsungFoldZTabletResolutionProfile getInstance()
	{
		return gInstance;
	}
	
	@Override
	public String getAssetsFolder()
	{
		return "samsung_fold_z_tablet";
	}

	@Override
	public Dimension getSize()
	{
		return new Dimension(SAMSUNG_FOLD_Z_WIDTH, SAMSUNG_FOLD_Z_HEIGHT);
	}
	
	@Override
	public int getValueIndex()
	{
		return 18;
	}
	
	/**
	 * An unrotated 1440x2268 screen fits here, while 832x2268 fails because its width is below
	 * 1440.
	 */
	@Override
	public boolean profileFits(int aWidth, int aHeight, boolean aIsRotated)
	{
		if (aIsRotated)	//only do portrait here
			return false;
		
		if (aWidth >= SAMSUNG_FOLD_Z_WIDTH && aHeight >= SAMSUNG_FOLD_Z_HEIGHT)
			return true;
		else
			return false;
	}
}
