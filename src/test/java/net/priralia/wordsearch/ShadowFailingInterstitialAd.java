package net.priralia.wordsearch;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A loaded interstitial that cannot be shown: it reports the failure, as the ads SDK does.
 */
@Implements(InterstitialAd.class)
public class ShadowFailingInterstitialAd {
    private FullScreenContentCallback mCallback;

    @Implementation
    protected void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    @Implementation
    protected void show(Activity activity) {
        mCallback.onAdFailedToShowFullScreenContent(new AdError("The ad could not be shown"));
    }
}
