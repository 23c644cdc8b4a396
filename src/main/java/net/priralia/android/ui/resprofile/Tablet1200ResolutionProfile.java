/*
 * Describes a fixed portrait profile of 1200 by 1848 pixels, naming its bitmap folder and value
 * index, and tests whether a measured screen is at least that large; callers share the single
 * instance from getInstance.
 */
package net.priralia.android.ui.resprofile;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ResolutionProfile;

public class Tablet1200ResolutionProfile extends ResolutionProfile
{
	private static Tablet1200ResolutionProfile gInstance = new Tablet1200ResolutionProfile();
	
	private final int WIDTH = 1200;
	private final int HEIGHT = 1848;
	
	private Tablet1200ResolutionProfile()
	{
		
	}
	
	public static Tablet1200ResolutionProfile getInstance()
	{
		return gInstance;
	}
	
	@Override
	public String getAssetsFolder()
	{
		return "tablet_1200_assets";
	}

	@Override
	public Dimension getSize()
	{
		return new Dimension(WIDTH, HEIGHT);
	}
	
	@Override
	public int getValueIndex()
	{
		return 12;
	}
	
	/**
	 * An unrotated 1200x1920 screen fits, while 1200x1800 fails on height.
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
