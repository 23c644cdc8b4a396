/*
 * Base activity for the word game: it holds the game view and the root layout that subclasses
 * fill, and routes menu and lifecycle actions to the view. Ending a round first shows the
 * round-ended state and then ends it with gameExit false, while finish ends it through the view's
 * finish before the activity closes. The menu is an AlertDialog built in code whose buttons each
 * dismiss it before acting; on Android O and later it is shown without first taking focus.
 */
package net.priralia.pressed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import net.priralia.android.ui.ApplicationPanel;

public abstract class AbstractWordGameActivity extends Activity {
	/**
	 * Set by subclasses; finish is the only method here that checks it for null before use.
	 */
	protected AbstractWordGameView mGameview;
	protected LinearLayout 		mBottomMargin;
	protected LinearLayout 		mTopMargin;
	/**
	 * Root layout that addBottomMargin appends to and setKeepScreenOn acts on, so it must be
	 * assigned before either is called.
	 */
	protected LinearLayout 		mMasterLayout;

	/**
	 * The false argument marks an in-game end, unlike finish, which passes true through the view.
	 */
	public void endRound()
    {
        mGameview.showRoundEnded();
        
        mGameview.endRound(false);
    }

    /**
     * The null check lets the activity finish even if it closes before the game view exists.
     */
    public void finish()
    {
        if ( mGameview != null )
        {
            mGameview.finish();
        }
        
        super.finish();
    }

    public boolean isTVDevice()
    {
        return false;
    }

    public abstract void showInterstitial();

    public abstract boolean shouldShowInterstitialOnThisRound(int roundNumber);

    /**
     * Replaces mBottomMargin with a new full-width strip of the given height in pixels and appends
     * it to the end of mMasterLayout, so it sits below every view added before it.
     */
    protected void addBottomMargin( int marginHeight )
	{
		mBottomMargin = new LinearLayout(this);
		mBottomMargin.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, marginHeight));
		mMasterLayout.addView(mBottomMargin);
	}

	/**
	 * This method checks for manufacturer and model and returns a minimum bottom margin size for that device
	 * @return int - The minimum size that the bottom margin must be
	 */
	protected int getDeviceSpecificMinimumBottomMargin()
	{
		// Stays 0 unless a match below raises it; any exception while reading or upper-casing the
		// build strings is swallowed and also yields 0.
		int minimumBottomMargin = 0;

		try
		{
			String manufacturer = Build.MANUFACTURER;
			String modelName = Build.MODEL;	

			// Both strings are upper-cased and tested by substring, so differences in case or
			// extra text around the model name still match.
			if ( manufacturer != null && modelName != null )
			{
				System.err.println( "AHARMSCREEN " + "Build.MANUFACTURER: " + manufacturer );
				System.err.println( "AHARMSCREEN " + "Build.MODEL: " + modelName );

				// Google Pixel 4a
				if ( manufacturer.toUpperCase().contains( "GOOGLE" ) 
						&& modelName.toUpperCase().contains( "PIXEL 4A" ) )
				{
					minimumBottomMargin = 120;
				}
			}

		}
		catch ( Exception e )
		{
		}

		return minimumBottomMargin;
	}
	
	public void showMenuViaAlert()
	{
        System.err.println("AHARMSETTINGS showMenuViaAlert");
        
        // Three plain buttons go in a vertical layout, plus a positive button whose empty listener
        // just lets the dialog close.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Menu");
        
        LinearLayout	lineLayout = new LinearLayout( this );
        lineLayout.setOrientation( LinearLayout.VERTICAL );

        final Button endRoundButton = new Button( this );
        endRoundButton.setText( "End Round" );
        lineLayout.addView( endRoundButton );

        final Button toggleSoundsButton = new Button( this );
        toggleSoundsButton.setText( "Toggle Sounds On/Off" );
        lineLayout.addView( toggleSoundsButton );

        final Button privacyButton   = new Button( this );
        privacyButton.setText( "Privacy Policy" );
        lineLayout.addView( privacyButton );
        
        builder.setView( lineLayout );
        
        builder.setPositiveButton( "Back To Game", 
        		new DialogInterface.OnClickListener()
        {
        	public void onClick( DialogInterface dialog, int id ) 
        	{
        	}

        });

        // Created before the listeners so each can capture it; the custom buttons don't close the
        // dialog themselves, so each dismisses it before acting.
        final AlertDialog alert = builder.create();

        endRoundButton.setOnClickListener(new View.OnClickListener()
        {
        	public void onClick(View v)
        	{
        		dismissAlert( alert );
        		endRound();
        	}
        });

        toggleSoundsButton.setOnClickListener(new View.OnClickListener()
        {
        	public void onClick(View v)
        	{
        		dismissAlert( alert );
        		mGameview.toggleSoundEffects();
        	}
        });

        final AbstractWordGameActivity activity = this;
        
        privacyButton.setOnClickListener(new View.OnClickListener()
        {
        	public void onClick(View v)
        	{
        		dismissAlert( alert );
        		ApplicationPanel.showPrivacyPolicy( activity );
        	}
        });


        // Nothing is shown while the activity is finishing; an exception from showing is printed
        // and the menu does not appear.
        if ( !isFinishing() )
        {
        	try
        	{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 
                {
                	showAlertDialogWithoutFocus( alert );
                    
                } 
                else 
                {
                    alert.show();
                }
        	}
        	catch ( Exception e )
        	{
        		e.printStackTrace();
        	}
        }	
		
	}

    /**
     * FLAG_NOT_FOCUSABLE is set before show so the window is added without taking focus, the
     * immersive full-screen flags are applied to the dialog's own decor view, and the flag is
     * cleared only after show so the dialog can take input focus again.
     */
    private void showAlertDialogWithoutFocus( AlertDialog alert) 
	{
		alert.getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
			WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
		);

		alert.getWindow().getDecorView().setSystemUiVisibility(
			View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
			| View.SYSTEM_UI_FLAG_FULLSCREEN
			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
		);
		
		alert.show();

		alert.getWindow().clearFlags(
			WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
		);
    }
     

    private void dismissAlert( AlertDialog alert )
    {
    	alert.dismiss();
    }
	
	abstract public void handleSettingsButton();
	
	/**
	 * The screen stays on only while the master layout is visible and the flag is true.
	 */
	public void setKeepScreenOn( boolean keepScreenOn )
	{
			   	   mMasterLayout.setKeepScreenOn( keepScreenOn );
	}

}
