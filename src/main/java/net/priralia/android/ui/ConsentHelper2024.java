/*
 * Runs the User Messaging Platform consent flow for an activity. It refreshes consent information
 * and shows the consent form only if one is required. It then starts the Mobile Ads SDK through
 * AdInitializer2024 once canRequestAds allows it.
 */
package net.priralia.android.ui;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class ConsentHelper2024 {

	public static void initConsent2024(Activity activity, AdInitializer2024 adInitializer) {
		ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
		ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
		consentInformation.requestConsentInfoUpdate(
			activity,
			params,
			() -> {
				UserMessagingPlatform.loadAndShowConsentFormIfRequired(
					activity,
					(FormError formError) -> {
						// Consent gathering process completed.
						if (formError != null) {
							System.err.println("CONSENT: "+formError.getErrorCode()+formError.getMessage());
						}

						// Consent has been gathered.
						if (consentInformation.canRequestAds()) {
							adInitializer.initializeMobileAdsSdk();
						}
					});			
			},
			(FormError formError) -> {
				// Handle the error.
				System.err.println("CONSENT: "+formError.getErrorCode()+formError.getMessage());
			});
	}

}
