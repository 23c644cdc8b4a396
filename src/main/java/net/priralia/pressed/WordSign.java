/*
 * Component that shows one word as a row of letter tiles, all drawn from the same static bitmap,
 * with each letter a label over its tile that stays hidden until the word is revealed.
 * revealFoundWord shows the letters in the found color; revealNotFound shows them in the not-found
 * color and switches the tiles to the not-found bitmap, but only if the word was not already
 * found.
 */
package net.priralia.pressed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.Component;
import net.priralia.android.ui.Label;

public class WordSign extends Component
{
	/**
	 * Static and shared by every sign; the constructor, getImageWidth and onDraw read its size, so
	 * setBitmap must run first.
	 */
	private static Bitmap mBitmap;
	private static Bitmap mNotFoundBitmap;
	private Label[] 	mLabels;
	private String		mWord;
	private boolean		mFound = false;
	private boolean		mRevealedNotFound = false;
	private WordGameTheme mTheme;
	
	public static void setBitmap( Bitmap bitmap )
	{
		mBitmap = bitmap;
	}
	
	public static void setNotFoundBitmap( Bitmap notFoundBitmap )
	{
		mNotFoundBitmap = notFoundBitmap;
	}
	
	public static int getImageWidth()
	{
	   return mBitmap.getWidth();
	}
	
	public WordSign(String word, WordGameTheme theme)
	{
		mTheme = theme;
		mWord = word;
		// One tile per letter plus 1; e.g. a 50-pixel tile and the word CAT give a width of 151.
		setSize(mBitmap.getWidth() * word.length() + 1, mBitmap.getHeight());
		mLabels = new Label[ word.length() ];
	
		for (int i = 0; i < mLabels.length; i++)
		{
			mLabels[i] = new Label(String.valueOf(word.charAt(i)), ApplicationPanel.getValue(theme.getWordSignFontSize()));
			mLabels[i].setTypeFace(theme.getTypeface());
			mLabels[i].setAlignment(1);
			
			// The label's x is its tile's left edge plus the theme offset, so letter i sits over
			// tile i.
			int    x = mBitmap.getWidth() * i + ApplicationPanel.getValue(theme.getWordSignCharX());
			int    y = ApplicationPanel.getValue(theme.getWordSignCharY());
 	
			mLabels[i].setLocation(x, y);
			
			mLabels[i].setSize(ApplicationPanel.getValue(theme.getWordSignLetterWidth()), ApplicationPanel.getValue(theme.getWordSignLetterHeight()));
			mLabels[i].setVisible(false);
			add(mLabels[i]);
		}
		
		
	}

	public void revealFoundWord()
	{
		mFound = true;
		
		for (int i = 0; i < mLabels.length; i++)
		{
			mLabels[i].setVisible(true);
			mLabels[i].setForeground(mTheme.getWordSignFoundColor());
		}

		invalidate();
	}
	
	public void revealNotFound()
	{
		// A found word keeps its found color: this branch is skipped once revealFoundWord has run.
		if ( !mFound)
		{
			for (int i = 0; i < mLabels.length; i++)
			{
				mLabels[i].setVisible(true);
				mLabels[i].setForeground(mTheme.getWordSignNotFoundColor());
			}
			
			mRevealedNotFound = true;
		}
	
		invalidate();
	}
	
	public void onDraw(Canvas canvas)
	{
		Bitmap bitmap = mBitmap;
		
		for (int i = 0; i < mWord.length(); i++)
		{
		   int x = mBitmap.getWidth() * i;
		   bitmap = mBitmap;
		   
		   // The normal bitmap is kept when no not-found bitmap was set.
		   if ( mRevealedNotFound )
		   {
			   if ( mNotFoundBitmap != null )
			   {
				   bitmap = mNotFoundBitmap;
			   }
		   }
		   
		   canvas.drawBitmap(bitmap, x, 0, null);
		}

		super.onDraw(canvas);
	}
	
}
