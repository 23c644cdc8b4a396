/*
 * Android view that hosts the word-game panel: its constructor picks a resolution profile from the
 * library defaults plus eight extra profiles, gets or creates the panel for that profile through
 * the subclass's createGamePanel, and installs it as this view's application panel. The current
 * panel lives in a static field shared by every instance, and the game, key and sizing calls here
 * forward to it, so a view must have been constructed first. The settings button is placed on the
 * first global layout and, when the panel opts in, on every onLayout.
 */
package net.priralia.pressed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;

import java.util.Hashtable;
import java.util.Vector;

import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.PanelView;
import net.priralia.android.ui.ResolutionProfile;
import net.priralia.android.ui.resprofile.AmazonFire600ResolutionProfile;
import net.priralia.android.ui.resprofile.AmazonTV1080ResolutionProfile;
import net.priralia.android.ui.resprofile.Chromebook412ResolutionProfile;
import net.priralia.android.ui.resprofile.Chromebook431ResolutionProfile;
import net.priralia.android.ui.resprofile.ChromebookFullResolutionProfile;
import net.priralia.android.ui.resprofile.GrandPrime540x960ResolutionProfile;
import net.priralia.android.ui.resprofile.Tablet1200ResolutionProfile;
import net.priralia.android.ui.resprofile.TabletScaled900ResolutionProfile;

public abstract class AbstractWordGameView extends PanelView
{
	/**
	 * Instance field, so it is null when the constructor runs and the constructor allocates it.
	 */
	protected 			   Hashtable<ResolutionProfile, AbstractWordGamePanel>	  gGamePanelHash; 	   //hash of game panels by resolution profile
	/**
	 * Static: constructing a view replaces the panel for every instance, and the layout listener
	 * reads this field when it fires, not when it was registered.
	 */
	protected static AbstractWordGamePanel 	      							 		  gGamePanel; 		   //the current game panel
	
    public int getThemeBackgroundColor()
    {
        return gGamePanel.getThemeBackgroundColor();
    }
	
	public AbstractWordGameView(Context context, SharedPreferences sharedPreferences)
	{
		super(context);
	
		// The eight profiles added below are in the list before matching, so
		// determineResolutionProfile can select any of them.
		Vector<ResolutionProfile> defaultResolutionProfileList = ApplicationPanel.getDefaultResolutionProfiles();		
		defaultResolutionProfileList.add(AmazonFire600ResolutionProfile.getInstance());
		defaultResolutionProfileList.add(TabletScaled900ResolutionProfile.getInstance());
		defaultResolutionProfileList.add(Tablet1200ResolutionProfile.getInstance());
		defaultResolutionProfileList.add(Chromebook412ResolutionProfile.getInstance());
		defaultResolutionProfileList.add(Chromebook431ResolutionProfile.getInstance());
		defaultResolutionProfileList.add(ChromebookFullResolutionProfile.getInstance());
		defaultResolutionProfileList.add(AmazonTV1080ResolutionProfile.getInstance());
		defaultResolutionProfileList.add(GrandPrime540x960ResolutionProfile.getInstance());

		boolean isTV = isTVDevice();
		final AbstractWordGameView finalView = this;
		ResolutionProfile resolutionProfile = ApplicationPanel.determineResolutionProfile(context, isTV, false, defaultResolutionProfileList);

		// One-shot listener: on the first global layout it passes this view to
		// setSettingsButtonLocation, then unregisters itself so later passes rely on onLayout.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
		{
			@Override
			public void onGlobalLayout() 
			{
				System.err.println("AbstractWordGameView.onGlobalLayout(): " + getHeight());

				AbstractWordGameView.gGamePanel.setSettingsButtonLocation( finalView );

				// Remove the listener after the first layout
				getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});

		if (gGamePanelHash == null)
		{
			gGamePanelHash = new Hashtable<ResolutionProfile, AbstractWordGamePanel>();
		}

		// A panel already stored for this profile is reused; otherwise the subclass builds one and
		// it is stored under the profile key.
		gGamePanel = gGamePanelHash.get(resolutionProfile);

		if (gGamePanel == null)
		{
			gGamePanel = createGamePanel(resolutionProfile, sharedPreferences);
			gGamePanelHash.put(resolutionProfile, gGamePanel);
		}

		gGamePanel.setParentView(this);
		setApplicationPanel(gGamePanel);
	}

	/**
	 * Alignment happens before the superclass lays out, and only when a panel exists and
	 * autoAlignSettingsButton returns true.
	 */
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		System.err.println("AbstractWordGamePanel.onLayout(): " + "changed: " + changed + " left: " + left + ", top: " + top + ", right: " + right + ", bottom:" + bottom);

		if(gGamePanel != null && gGamePanel.autoAlignSettingsButton())
		{
			gGamePanel.alignSettingsButton();
		}

		super.onLayout(changed, left, top, right, bottom);
	}

	abstract public AbstractWordGamePanel createGamePanel(ResolutionProfile resolutionProfile, SharedPreferences sharedPreferences);
	
	/**
	 * Returns the larger of the caller's preferred height and the panel's own; e.g. panel 40 with
	 * preferred 60 gives 60, while preferred 30 gives 40.
	 */
	public int getTopMarginHeight( int preferredTopMarginHeight )
	{
	   int	    topMarginHeight  = gGamePanel.getTopMarginHeight();
	   
	   if ( preferredTopMarginHeight > topMarginHeight )
	   {
		   topMarginHeight = preferredTopMarginHeight;
	   }
	   
	   return topMarginHeight;
   }
   
    public void showRoundEnded()
    {
    		gGamePanel.showRoundEnded();
    }

    /**
     * Ends the round with gameExit true, the exit case, whereas endRound passes on whatever flag
     * the caller gives.
     */
    public void finish()
    {
		gGamePanel.endRound(true);
    }

    public void toggleSoundEffects()
    {
	    gGamePanel.toggleSoundEffects();
    }

    public void endRound(boolean gameExit)
    {
	    gGamePanel.endRound( gameExit );
    }

    public int getGameWidth()
    {
	    return gGamePanel.getGameWidth();
    }
	
	public void newGame() {
		gGamePanel.newGame();
	}

	public void doneWithInterstitial()
    {
		gGamePanel.doneWithInterstitial();
	}

    public boolean isXhdpiOrLower()
    {
	    return gGamePanel.isXhdpiOrLower();
    }

    public boolean isHdpiOrLower()
    {
	    return gGamePanel.isHdpiOrLower();
    }

    public boolean isQuadHD() {
		return gGamePanel.isQuadHD();
	}

    public boolean isNexus10Resolution() {
        return gGamePanel.isNexus10Resolution();
    }

    public boolean handleKeyDown( int keyCode, KeyEvent event )
    {
        return gGamePanel.handleKeyDown( keyCode, event );
	}

    public boolean handleKeyUp( int keyCode, KeyEvent event )
    {
        return gGamePanel.handleKeyUp( keyCode, event );
	}
	
	public Bitmap getBitmap(String name)
	{
		return gGamePanel.getBitmap( name );
	}
}
