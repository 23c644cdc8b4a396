/*
 * Describes a fixed portrait profile of 1600 by 2314 pixels, naming its bitmap folder and value
 * index, and tests whether a measured screen is at least that large; callers share the single
 * instance from getInstance.
 */
package net.priralia.android.ui.resprofile;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ResolutionProfile;

public class Nexus10ResolutionProfile extends ResolutionProfile
{
	private static Nexus10ResolutionProfile gInstance = new Nexus10ResolutionProfile();
	
	private final int NEXUS_10_WIDTH = 1600;
	private final int NEXUS_10_HEIGHT = 2314;
	
	private Nexus10ResolutionProfile()
	{
		
	}
	
	public static Nexus10ResolutionProfile getInstance()
	{
		return gInstance;
	}
	
	@Override
	public String getAssetsFolder()
	{
		return "nexus_10_bitmaps";
	}

	@Override
	public Dimension getSize()
	{
		return new Dimension(NEXUS_10_WIDTH, NEXUS_10_HEIGHT);
	}
	
	@Override
	public int getValueIndex()
	{
		return 6;
	}
	
	/**
	 * An unrotated 1600x2560 screen fits; 1600x2300 fails on height, and any rotated screen is
	 * refused before sizes are checked.
	 */
	@Override
	public boolean profileFits(int aWidth, int aHeight, boolean aIsRotated)
	{
		if (aIsRotated)	//only do portrait here
			return false;
		
		if (aWidth >= NEXUS_10_WIDTH && aHeight >= NEXUS_10_HEIGHT)
			return true;
		else
			return false;
	}
}
