/*
 * Wraps a game panel shared per screen width in an Android view and forwards game operations to
 * it. The constructor looks up a panel cached in a static table keyed by screen width. It creates
 * one through the subclass's createPanel only when none is cached, then binds it to the new view.
 * Because gAppPanel is static, every delegating method acts on whichever panel was last stored
 * there, not on a per-instance one.
 */
package net.priralia.wordsearch;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.KeyEvent;

import java.util.Hashtable;

import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.DoneWithInterstitialListener;
import net.priralia.android.ui.PanelView;

public abstract class AbstractWordGridView extends PanelView implements DoneWithInterstitialListener {
	
	public static AbstractWordGridPanel gAppPanel;
	/** Stores and caches panels by resolution width, for every view */
	protected static Hashtable<Integer, AbstractWordGridPanel> gGamePanelHash;

	public AbstractWordGridView(Context context, SharedPreferences prefs) {
		super(context);
		// Panels are keyed by the screen width
		int w = ApplicationPanel.getScreenSizeW(context);
		// Initialize the game panel hash if necessary
		if (gGamePanelHash == null) {
			gGamePanelHash = new Hashtable<Integer, AbstractWordGridPanel>();
		}
		// Try to retrieve an existing game panel object
		gAppPanel = gGamePanelHash.get(w);
		// On a cache miss the subclass builds the panel, and it is stored so that later views at
		// the same width reuse it.
		if (gAppPanel == null) {

			gAppPanel = createPanel(prefs);

			gGamePanelHash.put(w, gAppPanel);
		}
		// A reused panel still points at the view that created it, so it is rebound to this view.
		gAppPanel.setParentView(this);
		setApplicationPanel(gAppPanel);

	}

	
	public int getWordGridHeight() { return gAppPanel.getWordGridHeight(); }
	public int getMaxFooterHeight() { return gAppPanel.getMaxFooterHeight(); }
	/**
	 * The margin is the larger of the two; for example, a footer of 80 and a panel margin of 50
	 * gives 80.
	 */
	public int getTopMarginHeight(final int footerH) { return Math.max(footerH, gAppPanel.getTopMarginHeight()); }
	public Bitmap getBackgroundImage() { return gAppPanel.getBackgroundImage(); }
	public void setFooter(WordSearchWordListFooter inParentFooter) { gAppPanel.setFooter(inParentFooter); }
	public void newGame() { gAppPanel.newGame(); }
	public boolean resolutionHasAds() { return gAppPanel.resolutionHasAds(); }
	public void cycleTheme() { gAppPanel.cycleTheme(); }

	/**
	 * The context is cast, so it must be an AbstractWordSearchActivity, or the cast throws
	 * ClassCastException.
	 */
	@Override
	public boolean isTVDevice() { return ((AbstractWordSearchActivity) getContext()).isTVDevice(); }
	// TV devices use a fixed game width
	public int getGameWidth() { return !isTVDevice() ? ApplicationPanel.getScreenSizeW(getContext()) : AbstractWordGridPanel.TV_WORD_GRID_WIDTH; }


	@Override
	public void doneWithInterstitial() { gAppPanel.doneWithInterstitial(); }
	
	public void loadOrStartGame() { gAppPanel.loadOrStartGame(); }
	
	
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		return gAppPanel.handleKeyDown(keyCode, event);
	}
	
	/**
	 * The constructor calls this only when no panel is cached for the current screen width.
	 */
	public abstract AbstractWordGridPanel createPanel(SharedPreferences inPrefs);

	
}
