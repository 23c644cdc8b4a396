/*
 * Base for screen profiles that supply a target size and asset folder, with default word-search
 * grid of 10 columns by 12 rows and a scale relative to a 480-pixel width.
 */
package net.priralia.android.ui;

public abstract class ResolutionProfile implements Comparable
{
	public abstract Dimension getSize();
	public abstract String getAssetsFolder();

	public abstract int getValueIndex();
	public abstract boolean profileFits(int width, int height, boolean onlySquare);

	public int getNumWordSearchColumns()
	{
		return 10;
	}
	
	public int getNumWordSearchRows()
	{
		return 12;
	}
		
	public boolean shouldRealignVerticalPositions()
	{
		return true;
	}
	
	public float getScale()
	{
		// Example: a profile 720 pixels wide scales by 1.5.
		return getSize().getWidth()*1.0f/480.0f;
	}

	@Override
	public int compareTo(Object other)
	{
		Dimension s2 = ((ResolutionProfile)other).getSize();
		Dimension s1 = this.getSize();
		
		if (s2.getWidth() == s1.getWidth())
		{
			return (Integer.compare(s2.getHeight(), s1.getHeight()));
		}
		return Integer.compare(s2.getWidth(), s1.getWidth());
	}
}
