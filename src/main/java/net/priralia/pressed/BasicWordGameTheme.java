/*
 * Concrete theme holding the word game's colors and the per-letter layout arrays for word signs
 * and clickable letters. Colors start at fixed defaults and can be replaced through the setters.
 * The not-found sign color and the disabled letter color switch to fixed high-contrast values
 * while ApplicationPanel.gDoesDeviceRequireHighContrastFonts is set, whatever the setters stored.
 * The layout getters hand out class-wide static arrays, the same instances for every theme object.
 */
package net.priralia.pressed;

import android.graphics.Color;

import net.priralia.android.ui.ApplicationPanel;

public class BasicWordGameTheme extends WordGameTheme
{
	/**
	 * Parsed once when the class loads and copied into the instance fields below, which the
	 * setters then overwrite.
	 */
	private final static int DEFAULT_CLICKABLE_LETTER_TEXT_COLOR = Color.parseColor("#440044");
	private final static int DEFAULT_CLICKABLE_LETTER_DISABLED_COLOR = Color.parseColor("#cccccc");
	private final static int DEFAULT_WORD_SIGN_FOUND_COLOR = Color.BLACK;
	private final static int DEFAULT_WORD_SIGN_NOT_FOUND_COLOR = Color.parseColor("#dc2121");
	private final static int DEFAULT_WORD_SQUARE_FONT_COLOR = Color.parseColor( "#193a7d" );
	private final static int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#04129d");
	private final static int HIGH_CONTRAST_CLICKABLE_LETTER_DISABLED_COLOR = Color.BLACK;
	private final static int HIGH_CONTRAST_WORD_SIGN_NOT_FOUND_COLOR = Color.parseColor("#ffffff");

    protected int mBackgroundColor  		  			 = DEFAULT_BACKGROUND_COLOR;
    protected int mWordSignFoundColor  		  			 = DEFAULT_WORD_SIGN_FOUND_COLOR;
    protected int mWordSignNotFoundColor  		  		   	 = DEFAULT_WORD_SIGN_NOT_FOUND_COLOR;
    protected int mWordSquareTextColor  		  		   	 = DEFAULT_WORD_SQUARE_FONT_COLOR;
	protected int mClickableLetterTextColor  		  	   	 = DEFAULT_CLICKABLE_LETTER_TEXT_COLOR;
	protected int mClickableLetterDisabledColor  		  	 = DEFAULT_CLICKABLE_LETTER_DISABLED_COLOR;
	/**
	 * Read only while the high-contrast flag is set; no setter in this class changes them.
	 */
	protected int mWordSignNotFoundColorHighContrast  		 = HIGH_CONTRAST_WORD_SIGN_NOT_FOUND_COLOR;
	protected int mClickableLetterDisabledColorHighContrast  = HIGH_CONTRAST_CLICKABLE_LETTER_DISABLED_COLOR;

	public void setBackgroundColor(int backgroundColor) {
		mBackgroundColor = backgroundColor;
	}
	
	public void setWordSignFoundColor(int color) {
		mWordSignFoundColor = color;
	}
	
	public void setWordSignNotFoundColor(int color) {
		mWordSignNotFoundColor = color;
	}
	
	public void setClickableLetterTextColor(int color) {
		mClickableLetterTextColor = color;
	}

	public void setClickableLetterDisabledColor(int color) {
		mClickableLetterDisabledColor = color;
	}

	/**
	 * Stored in mWordSquareTextColor and read back through getWordSquareFontColor; WordSquare
	 * reads it once as each square is built.
	 */
	public void setWordSquareTextColor(int color)
	{
		mWordSquareTextColor = color;
	}

	public int getWordSquareFontColor()
	{
		return mWordSquareTextColor;
	}

    // word sign

    private final static int[] WORD_SIGN_CHAR_X 	   = new int[]{1};
    /**
     * WordSign passes each word-sign array to ApplicationPanel.getValue to get the single value it
     * uses for font size, offset and label size.
     */
    private final static int[] WORD_SIGN_CHAR_Y 	   = new int[]{5, -100, -100, -100, -100, -100, -100, -100, 10};
    private final static int[] WORD_SIGN_CHAR_WIDTH    = new int[]{23, -100, -100, -100, -100, -100, -100, -100, 48, -100};
    private final static int[] WORD_SIGN_CHAR_HEIGHT   = new int[]{20, -100, -100, -100, -100, -100, -100, -100, 38};
    private final static int[] WORD_SIGN_FONT_SIZE     = new int[]{22, -100, -100, -100, -100, -100, -100, -100, 42};

    /**
     * While the global flag is set, the high-contrast value wins over anything given to
     * setWordSignNotFoundColor.
     */
    public int getWordSignNotFoundColor()
    {
    	if ( ApplicationPanel.gDoesDeviceRequireHighContrastFonts )
		{
			return mWordSignNotFoundColorHighContrast;
		}

    	return mWordSignNotFoundColor;
    }

    public int getWordSignFoundColor()
    {
    	return mWordSignFoundColor;
    }

	public int getClickableLetterEnabledColor() {
    	return mClickableLetterTextColor;
    }

	/**
	 * Same switch as getWordSignNotFoundColor; the enabled letter color has no high-contrast
	 * variant.
	 */
	public int getClickableLetterDisabledColor()
	{
		if ( ApplicationPanel.gDoesDeviceRequireHighContrastFonts )
		{
			return mClickableLetterDisabledColorHighContrast;
		}
		
		return mClickableLetterDisabledColor;
	}
	
    public int getBackgroundColor()
    {
        return mBackgroundColor;
    }
    
	/**
	 * Returns the shared static array itself, so a write into it changes the value for every theme
	 * instance; the same holds for each array getter here.
	 */
	public int[] getWordSignFontSize()
	{
		return WORD_SIGN_FONT_SIZE;
	}

	public int[] getWordSignCharX()
	{
		return WORD_SIGN_CHAR_X;
	}

	public int[] getWordSignCharY()
	{
		return WORD_SIGN_CHAR_Y;
	}

	public int[] getWordSignLetterWidth()
	{
		return WORD_SIGN_CHAR_WIDTH;
	}

	public int[] getWordSignLetterHeight()
	{
		return WORD_SIGN_CHAR_HEIGHT;
	}
	
	// clickable
	
    private final static int[] CLICKABLE_CHAR_WIDTH	   = new int[]{60};
    /**
     * Each clickable array holds a single entry.
     */
    private final static int[] CLICKABLE_CHAR_HEIGHT   = new int[]{34};
    private final static int[] CLICKABLE_CHAR_Y	       = new int[]{17};
    private final static int[] CLICKABLE_CHAR_X	       = new int[]{8};
    private final static int[] CLICKABLE_FONT_SIZE     = new int[]{54};
	
	public int[] getClickableFontSize()
	{
		return CLICKABLE_FONT_SIZE;
	}

	public int[] getClickableCharX()
	{
		return CLICKABLE_CHAR_X;
	}

	public int[] getClickableCharY()
	{
		return CLICKABLE_CHAR_Y;
	}

	public int[] getClickableLetterWidth()
	{
		return CLICKABLE_CHAR_WIDTH;
	}

	public int[] getClickableLetterHeight()
	{
		return CLICKABLE_CHAR_HEIGHT;
	}
}
