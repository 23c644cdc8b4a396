/*
 * Image button that dims itself when disabled using one alpha value shared by all instances, and
 * never allows rapid fire.
 */
package net.priralia.pressed;

import android.graphics.Bitmap;

import net.priralia.android.ui.ActionEvent;
import net.priralia.android.ui.Button;

public class WordGameButton extends Button 
{
	/**
	 * Starts at 0xff, fully opaque, so disabled buttons look unchanged until setDisabledAlpha is
	 * called.
	 */
	private static int gDisabledAlpha = 0xff;
	
	public WordGameButton( Bitmap imageReleased, Bitmap imagePressed) 
	{
		super( imageReleased, imagePressed );
	}
	
	public static void setDisabledAlpha( int disabledAlpha )
	{
		gDisabledAlpha = disabledAlpha;
	}
		
	protected void buttonUp() 
	{
	   System.err.println("WordGameButton.buttonUp()");
	}
	
	public void setEnabled(boolean enabled)
	{
		super.setEnabled( enabled );
		
		if ( enabled )
		{
			setAlpha( 0xff );
		}
		else
		{
			setAlpha( gDisabledAlpha );
		}

		invalidate();
	}
	
    protected boolean rapidFireAllowed(ActionEvent event) 
    {
        return false;
    }
}
