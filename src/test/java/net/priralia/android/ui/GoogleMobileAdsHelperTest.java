/*
 * Checks getAdrequest. Without internet (first argument false) no request is built at all. With
 * internet, the request carries no AdMob extras unless the second argument is false, which adds
 * npa=1 for non-personalized ads.
 */
package net.priralia.android.ui;

import static org.junit.Assert.*;

import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleMobileAdsHelperTest {

    @Test
    public void adRequestIsNullWithoutInternetAndAsksForNonPersonalizedAdsOnlyWhenTold() {
        assertNull(GoogleMobileAdsHelper.getAdrequest(false, true));
        assertNull(GoogleMobileAdsHelper.getAdrequest(true, true).getNetworkExtrasBundle(AdMobAdapter.class));
        assertEquals("1", GoogleMobileAdsHelper.getAdrequest(true, false)
                .getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }
}
