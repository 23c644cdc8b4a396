/*
 * Admob interstitial handler that supplies this app's interstitial ID, taken from the
 * WordSearchActivity constant, and leaves the rest to the shared handler.
 */
package net.priralia.wordsearch;

import android.app.Activity;

public class WordSearchAdmobInterstitialHandler extends AdmobInterstitialHandler {
    public WordSearchAdmobInterstitialHandler(Activity activity) {
        super(activity);
    }

    @Override
    public String getAdmobInterstitialId() {
        return WordSearchActivity.WORD_SEARCH_AD_MOB_INTERSTITIAL_ID;
    }
}
