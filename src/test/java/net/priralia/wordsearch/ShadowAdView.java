/*
 * A Robolectric shadow that stands in for the banner view's loadAd, pause, resume and destroy, so
 * a test can later read through Shadow.extract how many loads were asked for and whether the view
 * was last paused or destroyed.
 */
package net.priralia.wordsearch;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

/**
 * Records what the app asks of its banner view.
 */
@Implements(AdView.class)
public class ShadowAdView extends ShadowView {
    /**
     * Counts every loadAd call; a test that expects no banner ad checks that this is still zero.
     */
    int loads;
    boolean paused;
    boolean destroyed;

    @Implementation
    protected void loadAd(AdRequest adRequest) {
        loads++;
    }

    @Implementation
    protected void pause() {
        paused = true;
    }

    @Implementation
    protected void resume() {
        paused = false;
    }

    @Implementation
    protected void destroy() {
        destroyed = true;
    }
}
