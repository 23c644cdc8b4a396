/*
 * Describes a 1080 by 1920 profile that is picked only for rotated screens, and only for a few
 * exact sizes rather than minimum sizes. It also supplies its own word search grid size and a
 * scale of one. Its constructor is protected rather than private, so subclasses can create further
 * instances beside the shared one from getInstance.
 */
package net.priralia.android.ui.resprofile;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.ResolutionProfile;

public class AmazonTV1080ResolutionProfile extends ResolutionProfile
{
	private static AmazonTV1080ResolutionProfile gInstance = new AmazonTV1080ResolutionProfile();
	
	private int AMAZON_TV_1080_WIDTH = 1080; 
	private int AMAZON_TV_1080_HEIGHT = 1920;
	/**
	 * Second height accepted alongside the full height when the width is exactly 1080.
	 */
	private int AMAZON_TV_1080_AUX_HEIGHT = 1794;
	
	protected AmazonTV1080ResolutionProfile()
	{

	}
	
	public static AmazonTV1080ResolutionProfile getInstance()
	{
		return gInstance;
	}
	
	@Override
	public String getAssetsFolder()
	{
		return "amazon_1080_bitmaps";
	}

	@Override
	public Dimension getSize()
	{
		return new Dimension(AMAZON_TV_1080_WIDTH, AMAZON_TV_1080_HEIGHT);
	}
	
	/**
	 * Matches exact sizes only: rotated 1080x1920, 1080x1794 and 1920x1080 fit, but a rotated
	 * 1440x2560 does not, because no at-least test is made.
	 */
	@Override
	public boolean profileFits(int aWidth, int aHeight, boolean aIsRotated)
	{
		if (!aIsRotated)	//only do landscape here
			return false;
		
		if (aWidth == AMAZON_TV_1080_WIDTH &&
				(aHeight == AMAZON_TV_1080_HEIGHT || aHeight == AMAZON_TV_1080_AUX_HEIGHT))
			return true;
			
		if (aWidth == AMAZON_TV_1080_HEIGHT &&
				aHeight == AMAZON_TV_1080_WIDTH)
			return true;
		else
			return false;
	}
	
	/**
	 * Together with getNumWordSearchRows this gives a 13 by 10 word search grid for this profile.
	 */
	public int getNumWordSearchColumns()
	{
		return 13;
	}
	
	public int getNumWordSearchRows()
	{
		return 10;
	}
	
	@Override
	public float getScale()
	{
		return 1.0f;	//turn off the vestigal scaling
	}
	
	@Override
	public int getValueIndex()
	{
		return 8;
	}
}
