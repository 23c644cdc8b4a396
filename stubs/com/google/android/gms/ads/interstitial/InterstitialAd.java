/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this
 * app calls, doing no network work (see README).
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Loads at once, and a shown ad is closed at once.
 */
public class InterstitialAd {
    private FullScreenContentCallback mFullScreenContentCallback;

    /**
     * Reports the loaded ad on the main looper, as the SDK reports its loads.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        mFullScreenContentCallback = fullScreenContentCallback;
    }

    /**
     * Reports the ad shown, then, on the main looper, dismissed.
     */
    public void show(Activity activity) {
        final FullScreenContentCallback callback = mFullScreenContentCallback;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            new Handler(Looper.getMainLooper()).post(callback::onAdDismissedFullScreenContent);
        }
    }
}
