/*
 * Abstract theme contract: it keeps the main typeface and declares the color setters and getters
 * plus the size and offset arrays for word signs and clickable letters.
 */
package net.priralia.pressed;

import android.graphics.Typeface;

public abstract class WordGameTheme
{
	/**
	 * Null until setTypeface is called; WordSign and WordSquare hand it to their labels at
	 * construction, so set it before building them.
	 */
	private Typeface mMainTypeface;

	public void setTypeface(Typeface typeface)
	{
		mMainTypeface = typeface;
	}

	public final Typeface getTypeface()
	{
		return mMainTypeface;
	}

	/**
	 * BasicWordGameTheme stores each argument here directly as a color int and returns it
	 * unchanged from the matching getter.
	 */
	public abstract void setBackgroundColor(int colorIndex);
	public abstract void setWordSignFoundColor(int colorIndex);
	public abstract void setWordSignNotFoundColor(int colorIndex);
	public abstract void setClickableLetterTextColor(int colorIndex);
	public abstract void setClickableLetterDisabledColor(int colorIndex);
	public abstract void setWordSquareTextColor(int colorIndex);
	public abstract int getWordSignNotFoundColor();
    public abstract int getWordSquareFontColor();
    public abstract int getWordSignFoundColor();
	public abstract int getClickableLetterEnabledColor();
	public abstract int getClickableLetterDisabledColor();
    public abstract int getBackgroundColor();

	// word sign
	public abstract int[] getWordSignFontSize();
	public abstract int[] getWordSignCharX();
	public abstract int[] getWordSignCharY();
	public abstract int[] getWordSignLetterWidth();
	public abstract int[] getWordSignLetterHeight();

	// clickable
	public abstract int[] getClickableFontSize();
	public abstract int[] getClickableCharX();
	public abstract int[] getClickableCharY();
	public abstract int[] getClickableLetterWidth();
	public abstract int[] getClickableLetterHeight();
}
