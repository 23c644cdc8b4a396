/*
 * Holds a width and height given at construction instead of fixed constants, and profileFits uses
 * them as portrait minimums. It names no bitmap folder, returning null there, and reports a value
 * index of -1.
 */
package net.priralia.android.ui.resprofile;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ResolutionProfile;

public class DynamicResolutionProfile extends ResolutionProfile
{
	private int mWidth;
	private int mHeight;
	
	public DynamicResolutionProfile(int aWidth, int aHeight)
	{
		mWidth = aWidth;
		mHeight = aHeight;
	}
	
	@Override
	public Dimension getSize()
	{
		return new Dimension(mWidth, mHeight);
	}
	
	/**
	 * For a profile built as 500 by 800, an unrotated 500x900 screen fits, while 499x900 does not.
	 */
	@Override
	public boolean profileFits(int aWidth, int aHeight, boolean aIsRotated)
	{
		if (aIsRotated)	//only do portrait here
			return false;
		
		if (aWidth >= mWidth && aHeight >= mHeight)
			return true;
		else
			return false;
	}

	@Override
	public String getAssetsFolder()
	{
		return null;
	}

	@Override
	public int getValueIndex()
	{
		return -1; //means dynamic
	}
}
