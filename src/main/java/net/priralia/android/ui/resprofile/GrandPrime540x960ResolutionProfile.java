/*
 * Describes a fixed portrait profile of 540 by 960 pixels with a value index but no bitmap folder,
 * returning null there, and tests whether a measured screen is at least that size; callers share
 * the instance from getInstance.
 */
package net.priralia.android.ui.resprofile;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ResolutionProfile;

public class GrandPrime540x960ResolutionProfile extends ResolutionProfile
{
	private static GrandPrime540x960ResolutionProfile gInstance = new GrandPrime540x960ResolutionProfile();

	private final int WIDTH = 540;
	private final int HEIGHT = 960;

	private GrandPrime540x960ResolutionProfile()
	{

	}

	public static GrandPrime540x960ResolutionProfile getInstance()
	{
		return gInstance;
	}

	@Override
	public String getAssetsFolder()
	{
		return null;
	}

	@Override
	public Dimension getSize()
	{
		return new Dimension(WIDTH, HEIGHT);
	}

	@Override
	public int getValueIndex()
	{
		return 17;
	}

	/**
	 * An unrotated 540x960 screen fits exactly, while 540x959 fails by a single row.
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
