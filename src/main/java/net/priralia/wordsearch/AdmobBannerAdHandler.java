package net.priralia.wordsearch;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.GoogleMobileAdsHelper;

/**
 * Defines the behavior that is common to all Admob banner ads.
 *
 */
public abstract class AdmobBannerAdHandler extends AbstractWordSearchBannerAdHandler {
    private Activity mActivity;
    private AdView mAdView;

    /**
     * Returns true only when the width is at most one of the listed widths and the height is at
     * least the matching height. If the screen size lookup throws, this returns false and the
     * plain BANNER size is used.
     */
    private boolean useSmartBanner(Context context) {
        try {
            final int screenSizeW = ApplicationPanel.getScreenSizeW(context);
            final int screenSizeH = ApplicationPanel.getScreenSizeH(context);
            System.err.println("AHARMSCREEN Screen size: " + screenSizeW + " x " + screenSizeH);
            // Each pair is a maximum width and a minimum height. For example, 600 x 1000 matches
            // the 600/976 pair, but 700 x 1000 matches none.
            return (screenSizeW <= 1600 && screenSizeH >= 2560) ||
                    (screenSizeW <= 1200 && screenSizeH >= 1848) ||
                    (screenSizeW <= 900 && screenSizeH >= 1386) ||
                    (screenSizeW <= 800 && screenSizeH >= 1216) ||
                    (screenSizeW <= 600 && screenSizeH >= 976) ||
                    (screenSizeW <= 412 && screenSizeH >= 624);
        } catch (Exception ex) {
            // ignore
        }
        return false;
    }

    /**
     * Initialize an instance of an admob banner ad. Note that the loading of
     * the ad happens separately. See {@link #makeRequest(boolean, boolean)}.
     *
     * @param activity - the application activity.
     */
    public AdmobBannerAdHandler(final Activity activity) {
        mActivity = activity;
        mAdView = new AdView(activity);
        mAdView.setAdUnitId(getAdmobBannerId());
        // The size is fixed here once. getExpectedBannerHeight runs the same test again, so both
        // agree only while the screen size is unchanged.
        if (useSmartBanner(mActivity)) {
            mAdView.setAdSize(AdSize.SMART_BANNER);
        } else {
            mAdView.setAdSize(AdSize.BANNER);
        }
    }

    @Override
    public View getBannerView() {
        return mAdView;
    }

    /**
     * Build the ad request and load it into the banner view.
     */
    @Override
    public void makeRequest(boolean hasUserConsent, boolean allowPersonalizedAds) {
        AdRequest adrequest = GoogleMobileAdsHelper.getAdrequest(hasUserConsent, allowPersonalizedAds);
        // Building the view does not load anything, so the banner stays empty until this is
        // called.
        mAdView.loadAd(adrequest);
    }

    /**
     * Resume the banner ad view, if there is one.
     */
    @Override
    public void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Pause the banner ad view, if there is one.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    /**
     * @return the admob banner
     */
    public abstract String getAdmobBannerId();

    @Override
    public int getExpectedBannerHeight(Context context) {

        if (useSmartBanner(context)) {
            return AdSize.SMART_BANNER.getHeightInPixels(context);
        } else {
            return AdSize.BANNER.getHeightInPixels(context);
        }
    }
}
