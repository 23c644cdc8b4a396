/*
 * Describes a fixed portrait profile of 768 by 1294 pixels, naming its bitmap folder and value
 * index, and tests whether a measured screen is at least that large; callers share the instance
 * returned by getInstance.
 */
package net.priralia.android.ui.resprofile;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ResolutionProfile;

public class ChromebookFullResolutionProfile extends ResolutionProfile
{
	private static ChromebookFullResolutionProfile gInstance = new ChromebookFullResolutionProfile();
	
	private final int WIDTH = 768;
	private final int HEIGHT = 1294;
	
	private ChromebookFullResolutionProfile()
	{
		
	}
	
	public static ChromebookFullResolutionProfile getInstance()
	{
		return gInstance;
	}
	
	@Override
	public String getAssetsFolder()
	{
		return "chromebook_full_bitmaps";
	}

	@Override
	public Dimension getSize()
	{
		return new Dimension(WIDTH, HEIGHT);
	}
	
	@Override
	public int getValueIndex()
	{
		return 14;
	}
	
	/**
	 * An unrotated 800x1300 screen fits; 768x1280 fails on height, and a rotated screen is refused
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
