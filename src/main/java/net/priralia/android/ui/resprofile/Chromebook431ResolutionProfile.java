/*
 * Describes a fixed portrait profile of 431 by 688 pixels, naming its bitmap folder and value
 * index, and tests whether a measured screen is at least that large; callers share the single
 * instance from getInstance.
 */
package net.priralia.android.ui.resprofile;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ResolutionProfile;

public class Chromebook431ResolutionProfile extends ResolutionProfile
{
	private static Chromebook431ResolutionProfile gInstance = new Chromebook431ResolutionProfile();
	
	private final int WIDTH = 431;
	private final int HEIGHT = 688;
	
	private Chromebook431ResolutionProfile()
	{
		
	}
	
	public static Chromebook431ResolutionProfile getInstance()
	{
		return gInstance;
	}
	
	@Override
	public String getAssetsFolder()
	{
		return "chromebook_431_bitmaps";
	}

	@Override
	public Dimension getSize()
	{
		return new Dimension(WIDTH, HEIGHT);
	}
	
	@Override
	public int getValueIndex()
	{
		return 15;
	}
	
	/**
	 * An unrotated 431x688 screen fits exactly, while 430x800 fails because the width is one pixel
	 * short.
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
