/*
 * Describes a profile whose profileFits accepts every screen, rotated or not, while its getSize
 * reports 240 by 1 pixels. It also names a bitmap folder and value index and returns false for
 * vertical realignment; callers share the one instance from getInstance.
 */
package net.priralia.android.ui.resprofile;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ResolutionProfile;

public class LdpiResolutionProfile extends ResolutionProfile
{
	private static LdpiResolutionProfile gInstance = new LdpiResolutionProfile();
	
	private final int WIDTH = 240;
	private final int HEIGHT = 1;

	private LdpiResolutionProfile()
	{
		
	}
	
	public static LdpiResolutionProfile getInstance()
	{
		return gInstance;
	}
	
	@Override
	public String getAssetsFolder()
	{
		return "ldpi_bitmaps";
	}

	@Override
	public Dimension getSize()
	{
		return new Dimension(WIDTH, HEIGHT);
	}
	
	@Override
	public int getValueIndex()
	{
		return 2;
	}
	
	/**
	 * No argument is read, so even a rotated 100x100 screen gets true here.
	 */
	@Override
	public boolean profileFits(int aWidth, int aHeight, boolean aIsRotated)
	{
		return true; //fits everything as smallest supported size
	}
	
	//turn off the vestigal scaling for non-hdpi devices
	@Override
	public boolean shouldRealignVerticalPositions()
	{
		return false;
	}
}
