/*
 * Abstract banner ad contract: expected height for layout, a request gated by two ad flags, the
 * view to place, and lifecycle forwarding.
 */
package net.priralia.wordsearch;

import android.content.Context;
import android.view.View;


public abstract class AbstractWordSearchBannerAdHandler {

    public abstract int getExpectedBannerHeight(Context c);
    public abstract void makeRequest(boolean allowAds, boolean allowNPA);

    public abstract View getBannerView();

    public abstract void onPause();
    public abstract void onResume();
    public abstract void onDestroy();

}
