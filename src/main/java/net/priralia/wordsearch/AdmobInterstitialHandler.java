package net.priralia.wordsearch;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import net.priralia.android.ui.DoneWithInterstitialListener;
import net.priralia.android.ui.GoogleMobileAdsHelper;

/**
 * Holds at most one loaded interstitial. A null reference means no ad is ready to show.
 */
public abstract class AdmobInterstitialHandler extends AbstractWordSearchInterstitialHandler {

    /**
     * The monetized Admob interstitial in which this handler handles the request
     * and display of.
     */
    private InterstitialAd mAdmobInterstitial;
    /**
     * The listener to notify of when the interstitial window has been closed.
     */
    private DoneWithInterstitialListener mDoneWithInterstitialListener;
    /**
     * The activity that the interstitial must be bound to during its creation
     * and pinned to during its display.
     */
    protected Activity mActivity;

    /**
     * Initialize an instance of the interstitial ad handler.
     *
     * @param activity - the activity of the application requesting an interstitial.
     */
    public AdmobInterstitialHandler(final Activity activity) {
        mActivity = activity;
    }

    @Override
    public void setDoneWithInterstitialListener(
            final DoneWithInterstitialListener listener, boolean isLegacyRequest) {
        mDoneWithInterstitialListener = listener;
    }

    /**
     * Request a new interstitial for being shown as soon as it is ready. After
     * the ad is dismissed, another one is requested.
     * @param context
     * @param allowPersonalizedAds
     */
    @Override
    public void requestNewInterstitial(final Context context, boolean allowPersonalizedAds) {
        // Consent is always passed as true here; only personalization follows the caller.
        AdRequest adrequest = GoogleMobileAdsHelper.getAdrequest(true, allowPersonalizedAds);
        // Loading is asynchronous, so isLoaded stays false until onAdLoaded runs. Calling this
        // again before that starts another load, and whichever result arrives last replaces the
        // reference.
        InterstitialAd.load(context, getAdmobInterstitialId(), adrequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mAdmobInterstitial reference will be null until
                        // an ad is loaded.
                        mAdmobInterstitial = interstitialAd;
                        // Callbacks belong to each loaded ad, so they must be attached again for
                        // every new one. The context and personalization choice are captured so
                        // the reload after dismissal uses the same settings.
                        setInterstitialCallbacks(context, allowPersonalizedAds);
                        Log.i("AdMob Ads",
                                getClass().getName() + " :Ads: onAdLoaded called. Probably a pre-loaded ad that will be ready");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.i("AdMob Ads",
                                "Ad Failed to Load! " + loadAdError.getMessage());
                        // Clearing the reference makes isLoaded report false. No retry is
                        // scheduled here.
                        mAdmobInterstitial = null;
                    }
                });
    }

    /**
     * Sets up listeners that get called back based on state changes of the callback.
     * @param context
     * @param allowPersonalizedAds
     */
    private void setInterstitialCallbacks(Context context, boolean allowPersonalizedAds) {
        // Requires mAdmobInterstitial to be non-null, which holds because this is only called
        // right after onAdLoaded assigns it.
        mAdmobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
            // The listener must have been set through setDoneWithInterstitialListener before an ad
            // is dismissed; otherwise this throws a NullPointerException.
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                Log.d("AdMob Ads",
                        getClass().getName() +  " :Ads: onAdClosed()");
                // Request a new interstitial since the previous one was just closed.
                mDoneWithInterstitialListener.doneWithInterstitial();
                // Requesting again after every dismissal keeps one ad loading or ready for the
                // next show.
                requestNewInterstitial(context, allowPersonalizedAds);
            }

            // An ad that cannot show is dropped, the game goes on and another ad is requested.
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                Log.d("AdMob Ads",
                        "The ad failed to show.");
                mAdmobInterstitial = null;
                mDoneWithInterstitialListener.doneWithInterstitial();
                requestNewInterstitial(context, allowPersonalizedAds);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                mAdmobInterstitial = null;
                // Because the reference is cleared once the ad is on screen, isLoaded reports
                // false during display and showInterstitial does nothing until a new ad loads.
                Log.d("AdMob Ads",
                        getClass().getName() +  " onAdShowedFullScreenContent() ");
            }
        });
    }

    abstract public String getAdmobInterstitialId();

    @Override
    public void initialize() {
        // Empty
    }

    /**
     * @return true if the interstitial ad is available for display, false
     * otherwise.
     */
    @Override
    public boolean isLoaded() {
        // True from a successful load until the ad is shown or a later load fails.
        return (mAdmobInterstitial != null);
    }

    /**
     * Display the interstitial ad.
     * @param activity
     */
    @Override
    public void showInterstitial(Activity activity) {
        // With no ad ready this silently does nothing, so callers check isLoaded first when they
        // need to know.
        if (mAdmobInterstitial != null) {
            mAdmobInterstitial.show(activity);
        }
    }

}
