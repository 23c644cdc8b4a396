/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this
 * app calls, doing no network work (see README).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * An empty view in the place of the banner.
 */
public class AdView extends View {
    private String mAdUnitId;
    private AdSize mAdSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
