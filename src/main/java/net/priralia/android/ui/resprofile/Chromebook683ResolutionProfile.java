/*
 * Describes a fixed portrait profile of 683 by 720 pixels with its bitmap folder and value index,
 * and tests whether a measured screen reaches that size; the one shared instance is created when
 * the class loads.
 */
package net.priralia.android.ui.resprofile;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ResolutionProfile;

public class Chromebook683ResolutionProfile extends ResolutionProfile
{
	private static Chromebook683ResolutionProfile gInstance = new Chromebook683ResolutionProfile();
	
	private final int WIDTH = 683;
	private final int HEIGHT = 720;
	
	private Chromebook683ResolutionProfile()
	{
		
	}
	
	public static Chromebook683ResolutionProfile getInstance()
	{
		return gInstance;
	}
	
	@Override
	public String getAssetsFolder()
	{
		return "chromebook_683_bitmaps";
	}

	@Override
	public Dimension getSize()
	{
		return new Dimension(WIDTH, HEIGHT);
	}
	
	@Override
	public int getValueIndex()
	{
		return 16;
	}
	
	/**
	 * An unrotated 700x720 screen fits, while 683x719 fails because the height is one pixel short.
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
