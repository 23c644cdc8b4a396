/*
 * Admob banner handler that supplies this app's banner ID, taken from the WordSearchActivity
 * constant, and leaves the rest to the shared handler.
 */
package net.priralia.wordsearch;

import android.app.Activity;

public class WordSearchAdmobBannerAdHandler extends AdmobBannerAdHandler {
    public WordSearchAdmobBannerAdHandler(Activity activity) {
        super(activity);
    }

    @Override
    public String getAdmobBannerId() {
        return WordSearchActivity.OPTIMIZED_WORD_SEARCH_AD_MOB_BANNER_ID;
    }
}
