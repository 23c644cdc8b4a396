/*
 * Describes a fixed portrait profile of 412 by 624 pixels with its bitmap folder, value index and
 * an 11 by 11 word search grid. profileFits tests whether a measured screen is at least that
 * large, and all callers share the one instance from getInstance.
 */
package net.priralia.android.ui.resprofile;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ResolutionProfile;

public class Chromebook412ResolutionProfile extends ResolutionProfile
{
	private static final Chromebook412ResolutionProfile gInstance = new Chromebook412ResolutionProfile();
	
	private final int WIDTH = 412;
	private final int HEIGHT = 624;
	
	private Chromebook412ResolutionProfile()
	{
		
	}
	
	public static Chromebook412ResolutionProfile getInstance()
	{
		return gInstance;
	}
	
	@Override
	public String getAssetsFolder()
	{
		return "chromebook_412_bitmaps";
	}

	@Override
	public Dimension getSize()
	{
		return new Dimension(WIDTH, HEIGHT);
	}
	
	public int getNumWordSearchColumns()
	{
		return 11;
	}
	
	public int getNumWordSearchRows()
	{
		return 11;
	}
	
	@Override
	public int getValueIndex()
	{
		return 13;
	}
	
	/**
	 * An unrotated 412x700 screen fits; 411x900 fails on width, and any rotated screen fails
	 * before the sizes are compared.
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
