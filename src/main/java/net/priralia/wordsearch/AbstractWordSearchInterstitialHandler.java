/*
 * Abstract interstitial ad contract: requesting with a boolean ad flag, checking whether one is
 * loaded, showing it over an activity, and registering the DoneWithInterstitialListener, which the
 * activity supplies as its grid view.
 */
package net.priralia.wordsearch;

import android.app.Activity;
import android.content.Context;

import net.priralia.android.ui.DoneWithInterstitialListener;


public abstract class AbstractWordSearchInterstitialHandler {

    public abstract void initialize();

    public abstract boolean isLoaded();

    public abstract void showInterstitial(Activity currentActivity);
    public abstract void requestNewInterstitial(Context context, boolean allowNPA);
    public abstract void setDoneWithInterstitialListener(DoneWithInterstitialListener l, boolean allowNPA);

    public final void setPersonalizedAds(boolean personalizedAds){

    }

}
