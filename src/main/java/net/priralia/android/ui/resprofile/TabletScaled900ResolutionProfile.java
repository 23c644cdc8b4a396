/*
 * Describes a fixed portrait profile of 900 by 1386 pixels with its bitmap folder and value index,
 * and tests whether a measured screen reaches that size; callers share the instance created when
 * the class loads.
 */
package net.priralia.android.ui.resprofile;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ResolutionProfile;

public class TabletScaled900ResolutionProfile extends ResolutionProfile
{
	private static TabletScaled900ResolutionProfile gInstance = new TabletScaled900ResolutionProfile();
	
	private final int WIDTH = 900;
	private final int HEIGHT = 1386;
	
	private TabletScaled900ResolutionProfile()
	{
		
	}
	
	public static TabletScaled900ResolutionProfile getInstance()
	{
		return gInstance;
	}
	
	@Override
	public String getAssetsFolder()
	{
		return "tablet_scaled_900_bitmaps";
	}

	@Override
	public Dimension getSize()
	{
		return new Dimension(WIDTH, HEIGHT);
	}
	
	@Override
	public int getValueIndex()
	{
		return 11;
	}
	
	/**
	 * An unrotated 900x1400 screen fits; 899x1600 fails on width, and a rotated screen is refused
	 * whatever its size.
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
