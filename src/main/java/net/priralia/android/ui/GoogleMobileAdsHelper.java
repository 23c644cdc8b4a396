/*
 * Supplies ad-related helpers. It derives a device id by upper-casing the hex MD5 of ANDROID_ID
 * and checks that id against TEST_DEVICE_IDS. It builds ad requests that register those ids with
 * MobileAds and can ask for non-personalized ads. It also sizes anchored adaptive banners from the
 * screen width and names load error codes.
 */
package net.priralia.android.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/** Helper functions for Google Mobile Ads. */
public abstract class GoogleMobileAdsHelper {
	
	/** IDs for specific test devices. getAdmobDeviceId(context) gives the id of the current device. **/
	public static final String[] TEST_DEVICE_IDS = {
		"56D7D036618F9D42E8B67E023DEAEADB",
		"AC1EA3084CBC8DB5A27F33F220EA9D4A",
		"2DDA4617A434D9FD094582E3A446FDA4",
		"2448512834E1B65089C7DCEE07EA1C64",
		"20B90A7026FA33BAB5A75D59512FE9C5",
		"BA09AF8CAF74C65E9FEF08A58ABA3AD1",
		"5B5B04EA00C31FAA2F48BD75E356088E",
		"FE4155548C86F358176F27D2FD3CD32C",
		
		"43C8ED00D7366ABCD093ECBAFAD88FF1",
		"E18C80FB57920B07A9A1CC9E7137A253",
		"1F1983D7B1100A375D00DA7D04F95AD3",
		"E223D71DFAC409FFB72892BDE10D34C6",
		"3299F270DEB5DFADDB8C0C2F841D8FCC",
		
		"D4D8617AFDC8DCDFD2E28AF719E248F1",
		"830C2224DD0E432F6F4B5FD2647D7AB6",
		"A2803C4DD01778F3443DBA8894FC1DFF",
		"EF5AD31E3B11EF5C1D25CD63FD1662C4",
		"4EF59424544926C509156FBF4EF06850",
		
		"32337CD548DF97F12DEC47C86EF0F1DE",
		"DA5A4FE18F8ED99E8310561719493B14",
		"73C8C3A2458AAFBC19991F35B4D6E888",
		"BDC1E697F43A1F6EF129E7D20C921D67",
		"8CB201BC693BCA950F18532DEDD22A31",
		
		"C65538F676A48DE1DE509488E2127A41",
		"0C925DFF3B3F78257600A75980D398AC",
		"C8C253C391BE038B28392E273EC75E1A",
		"05F73D28E6C80BC36E275E08AFDC418B",
		"D8B8BA35F0940E0F9AD4F42AC4916AB6",
	
		"C2553F7207E04AB06DAFC615FBA076D2",
		"FD23D32D9F3547755589B76C3292441B",
		"8751C4E4315B1F03F565C47E8EB02E9A",
	};

	/** Ad Mobs tag */
	public static final String ADMOB_LOG_TAG = "AdMob Ads";
	
	/**
	 * Linear scan that recomputes the hashed id for each comparison and again for the log line;
	 * returns true on the first match and false when none match.
	 */
	public static boolean isDebuggingDevice(Context context) {
		for (String testDeviceId : TEST_DEVICE_IDS)
		{
			if (testDeviceId.equals(getAdmobDeviceId(context)))
			{	
				System.err.println("Match for test id!!:"+getAdmobDeviceId(context));
				return true;
			}
		}
		return false;	
	}
	
	public static String getErrorMessage(int errorCode)
	{
		// Codes 0 to 3 get a name; any other value, including negatives, gets the fallback text.
		if (errorCode == 0)
			return "INTERNAL_ERROR";
		else if (errorCode == 1)
			return "INVALID_REQUEST";
		else if (errorCode == 2)
			return "NETWORK_ERROR";
		else if (errorCode == 3)
			return "NO_FILL";
		else 
			return "NOT YET DEFINED in net.priralia.android.ui.GoogleMobileAdsHelper.getErrorMessage()";
	}
	
	public static AdSize getAdaptiveBannerAdSize(Activity activity, float widthFactor) {
		// widthFactor is the share of the screen width the banner may use and must lie in (0, 1];
		// zero, negatives, values over 1 and NaN all fail this test and throw.
		if (widthFactor > 0 && widthFactor <= 1) {
			Display display = activity.getWindowManager().getDefaultDisplay();
			DisplayMetrics outMetrics = new DisplayMetrics();
			display.getMetrics(outMetrics);
	
			float density = outMetrics.density;
	
			int adWidthPixels = (int) (widthFactor * outMetrics.widthPixels);
	
			// Calculate the optimal ad width for the device
			int adWidth = (int) (adWidthPixels / density);
	
			return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
		} else {
			throw new IllegalArgumentException("widthFactor must be > 0 and <= 1");
		}
	}

public static boolean isTestDevice(Context context)
{
	for (int i = 0; i < TEST_DEVICE_IDS.length; i++)
	{
		if (TEST_DEVICE_IDS[i].equals(getAdmobDeviceId(context)))
		{	
			System.err.println("Match for test id!!:"+getAdmobDeviceId(context));
			return true;
		}
	}
	return false;
}


/**
 * Returns null when hasInternet is false, before any configuration is touched, so callers must
 * check for null before loading an ad.
 */
public static AdRequest getAdrequest(boolean hasInternet, boolean allowPersonalizedAds)
{
	if (!hasInternet)
		return null;

	// The list gets one extra id ahead of the TEST_DEVICE_IDS entries; setRequestConfiguration
	// then applies it to the whole MobileAds SDK on each call that has internet.
	List<String> testDeviceIds = new ArrayList<String>();
  // If you have specific test devices, you can add them here.
  testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
  for (int i = 0; i < TEST_DEVICE_IDS.length; i++) {
	  testDeviceIds.add(TEST_DEVICE_IDS[i]);
  }

	RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
		  .setTestDeviceIds(testDeviceIds)
		  .build();
	MobileAds.setRequestConfiguration(requestConfiguration);

	if (allowPersonalizedAds)
	{
		return new AdRequest.Builder().build();
	}
	else
	{
		// Request non-personalized ads
		Bundle extras = new Bundle();
		// The "npa" extra set to "1" is how AdMob is asked for non-personalized ads through the
		// AdMobAdapter network extras.
		extras.putString("npa", "1");
  
		return new AdRequest.Builder()
			.addNetworkExtrasBundle(AdMobAdapter.class, extras)
			.build();
	}
}
	
public static String getAdmobDeviceId(Context context) {
    String android_id = Settings.Secure.getString(context.getContentResolver(),
                                         Settings.Secure.ANDROID_ID);
    // The result is 32 upper-case hex characters, the form compared with TEST_DEVICE_IDS.
    return md5(android_id).toUpperCase();
	}
	
	/**
	 * Returns the digest as lower-case hex, two characters per byte, or "" when MD5 is
	 * unavailable; the input is encoded with the platform default charset.
	 */
	public static final String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns a signed byte into 0..255, so byte -1 becomes "ff"
                // instead of a sign-extended "ffffffff"; a byte of 10 gives "a", padded below to
                // "0a".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace(System.err);
        }
        return "";
    }	
}
