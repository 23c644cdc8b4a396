/*
 * Image panel that shows one letter over its bitmap: the constructor builds a single label with
 * sizes from this class's own arrays and typeface and color from the theme, and setLetter updates
 * both that label and the stored character.
 */
package net.priralia.pressed;

import android.graphics.Bitmap;

import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.ImagePanel;
import net.priralia.android.ui.Label;

public class WordSquare extends ImagePanel 
{
    /**
     * Filled by the static block and passed through ApplicationPanel.getValue, so these sizes come
     * from this class, not from the theme.
     */
    private final static int[] CHAR_X;
    private final static int[] CHAR_Y;
    private final static int[] CHAR_WIDTH;
    private final static int[] CHAR_HEIGHT;
    private static final int[] FONT_SIZE;

    /**
     * Stays a space until setLetter is first called, and getLetter returns it.
     */
    private char				mLetter    = ' ';
	private	final Label			mLabel;
	private WordGameTheme mTheme;

    static
    {
        CHAR_X 	   = new int[]{4, -100, -100, -100, -100, -100, -100, -100, 12};
        CHAR_Y 	   = new int[]{12, -100, -100, -100, -100, -100, -100, -100, 30};
        CHAR_WIDTH 	   = new int[]{52, -100, -100, -100, -100, -100, -100, -100, 120};
        CHAR_HEIGHT  = new int[]{34, -100, -100, -100, -100, -100, -100, -100, 85};
        FONT_SIZE   = new int[]{50, -100, -100, -100, -100, -100, -100, -100, 125};
    }
      
	public WordSquare(Bitmap bitmap, WordGameTheme theme)
	{
		super(bitmap);
		
		mTheme = theme;
        mLabel = new Label("", ApplicationPanel.getValue(FONT_SIZE));
        mLabel.setTypeFace(theme.getTypeface());
        mLabel.setSize(ApplicationPanel.getValue(CHAR_WIDTH), ApplicationPanel.getValue(CHAR_HEIGHT));
        // The color is read once here, so later theme color changes don't reach a square that
        // already exists.
        mLabel.setForeground(theme.getWordSquareFontColor());
        mLabel.setLocation(ApplicationPanel.getValue(CHAR_X), ApplicationPanel.getValue(CHAR_Y));
        mLabel.setAlignment(1);
        add(mLabel);
	}
	
	public void setLetter(char letter)
	{
		mLabel.setText(String.valueOf(letter));
		mLetter = letter;
		invalidate();
	}

	public char getLetter()
	{
		return mLetter;
	}
}
