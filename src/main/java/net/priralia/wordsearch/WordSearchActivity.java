/*
 * Fills the shared word-search activity with app-specific parts: Admob banner and interstitial
 * handlers, Amazon and Facebook ad identifiers, the WordGridView, and two settings-button
 * drawables. The ad identifier constants are public so the handler classes can read them. The base
 * activity calls these overrides to build its ads and its grid.
 */
package net.priralia.wordsearch;

import android.content.SharedPreferences;

public class WordSearchActivity extends AbstractWordSearchActivity {
    /**
     * Read by WordSearchAdmobBannerAdHandler and WordSearchAdmobInterstitialHandler.
     */
    public static final String OPTIMIZED_WORD_SEARCH_AD_MOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
    public static final String WORD_SEARCH_AD_MOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";

    public static final String WORD_SEARCH_AMAZON_2019_APP_KEY = "YOUR_AMAZON_2019_APP_KEY";
    public static final String WORD_SEARCH_AMAZON_2019_BANNER_SLOT_UUID = "YOUR_AMAZON_2019_BANNER_SLOT_UUID";
    public static final String WORD_SEARCH_AMAZON_2019_INTERSTITIAL_SLOT_UUID = "YOUR_AMAZON_2019_INTERSTITIAL_SLOT_UUID";
    /**
     * Returned by getAmazonAdKey.
     */
    public static final String WORD_SEARCH_AMAZON_AP_ID = "YOUR_AMAZON_APP_ID";
    /**
     * Returned by getFacebookBannerPlacementId.
     */
    public static final String WORD_SEARCH_FACEBOOK_BANNER_ID = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";


    @Override
    protected String getAmazonAdKey() {
        return WORD_SEARCH_AMAZON_AP_ID;
    }

    @Override
    protected void createBannerAdHandler() {
        // Each handler receives this activity through its constructor.
        mBannerAdHandler = new WordSearchAdmobBannerAdHandler(this);
    }

    @Override
    protected void createInterstitialHandler() {
        mInterstitialHandler = new WordSearchAdmobInterstitialHandler(this);
    }

    @Override
    protected String getFacebookBannerPlacementId() {
        return WORD_SEARCH_FACEBOOK_BANNER_ID;
    }

    @Override
    protected AbstractWordGridView createWordGridView(SharedPreferences preferences) {
        // Passes the same preferences through to the view, which passes them to its panel.
        return new WordGridView(this, preferences);
    }

    @Override
    protected int get444444SettingsButtonResourceId() {
        // Drawable resource for this settings-button hook.
        return R.drawable.settings_444444;
    }

    @Override
    protected int getBBBBBBSettingsButtonResourceId() {
        // Drawable resource for this settings-button hook.
        return R.drawable.settings_bbbbbb;
    }

    @Override
    protected boolean useAdmobInterstitial() {
        // Returns true for this app.
        return true;
    }
}
