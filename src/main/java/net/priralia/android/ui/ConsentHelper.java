/*
 * Gathers EU ad consent through the older Consent SDK and tells an AdInitializer how to start ads.
 * initializeConsentInformation asks asynchronously for the consent status of the ids in
 * gPublisherIds. In either callback it passes two flags to the initializer, chosen by whether the
 * request location is in the EEA or unknown. setDebugGeography forces the EEA debug geography and
 * only logs the outcome. createConsentForm builds the shared gConsentForm, loads it, and shows it
 * from the load callback.
 */
package net.priralia.android.ui;

import android.content.Context;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;

import java.net.MalformedURLException;
import java.net.URL;

public abstract class ConsentHelper
{
	static private String gPublisherId = "pub-0000000000000000";
	/**
	 * The consent request takes an array of publisher ids; this one is built once at class load
	 * and holds only gPublisherId.
	 */
	static private String[] gPublisherIds = {gPublisherId};
	/**
	 * Static so the anonymous listener in createConsentForm can reach the form it belongs to; each
	 * createConsentForm call replaces it.
	 */
	static private ConsentForm gConsentForm;
	
    public static void initializeConsentInformation(Context context, AdInitializer adInitializer) {
		System.err.println("initializeConsentInformation");
    	
    	// Create a ConsentInformation object and request consent info update
    	ConsentInformation consentInformation = ConsentInformation.getInstance(context);

    	// The update runs asynchronously; the initializer is called only from one of the two
    	// callbacks, never when this method returns.
    	consentInformation.requestConsentInfoUpdate(
    			gPublisherIds,
    			new ConsentInfoUpdateListener() {

                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
						System.err.println("CONSENT: consentInformation.isRequestLocationInEeaOrUnknown() "+consentInformation.isRequestLocationInEeaOrUnknown());
                    	// The location counts as EEA when it is inside the EEA or cannot be
                    	// determined, so both flags are false in that case and true only for a
                    	// known non-EEA location.
                    	boolean isInEEA = consentInformation.isRequestLocationInEeaOrUnknown();
                        adInitializer.initializeAds(!isInEEA, !isInEEA);
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
						System.err.println("CONSENT: consentInformation.onFailedToUpdateConsentInfo() "+consentInformation.isRequestLocationInEeaOrUnknown()+
								" Msg:"+errorDescription);

                        // Consent has not been gathered.
                        adInitializer.initializeAds(true, false);
                    }
                });

    }
    
    /**
     * Uses the caller's publisherIds rather than gPublisherIds; the geography is set before
     * requestConsentInfoUpdate so the request is answered as if it came from the EEA.
     */
    public static void setDebugGeography(String[] publisherIds, ConsentInformation consentInformation)
    {    
		System.err.println("CONSENT: setDebugGeography() ");
		consentInformation.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
		System.err.println("F2 CONSENT: consentInformation.getDebugGeography() "+consentInformation.getDebugGeography());  
        consentInformation.requestConsentInfoUpdate(
			publisherIds,
			new ConsentInfoUpdateListener() {

			@Override
			public void onConsentInfoUpdated(ConsentStatus consentStatus) {
				System.err.println("B CONSENT: onConsentFormLoaded() "+consentStatus.name());
				System.err.println("B1 CONSENT: consentInformation.isRequestLocationInEeaOrUnknown() "+consentInformation.isRequestLocationInEeaOrUnknown()); 
				System.err.println("B2 CONSENT: consentInformation.getDebugGeography() "+consentInformation.getDebugGeography());  
			}
			
			@Override
			public void onFailedToUpdateConsentInfo(String errorDescription) {
				 // User's consent status failed to update.
				System.err.println("C CONSENT: onFailedToUpdateConsentInfo() "+errorDescription);
				System.err.println("B1 CONSENT: consentInformation.isRequestLocationInEeaOrUnknown() "+consentInformation.isRequestLocationInEeaOrUnknown()); 
				System.err.println("R2 CONSENT: consentInformation.getDebugGeography() "+consentInformation.getDebugGeography());  
			}});  
    }
    
    /**
     * Create and config the consentForm
     */
    public static void createConsentForm(Context context) {
        // Stays null if ApplicationPanel.PRIVACY_POLICY_URL is malformed; the exception is only
        // printed and the builder still runs with that value.
        URL privacyUrl = null;
        try {
			privacyUrl = new URL(ApplicationPanel.PRIVACY_POLICY_URL);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Offers personalized, non-personalized and ad-free choices; the form is shown once loaded,
        // and the other listener callbacks only log.
        gConsentForm = new ConsentForm.Builder(context, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                		System.err.println("CONSENT: onConsentFormLoaded()");
                		gConsentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                		System.err.println("CONSENT: onConsentFormOpened()");
                		
                    }

                    // consentStatus and userPrefersAdFree are only logged, so the user's choice is
                    // not passed on to any ad setup from here.
                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                		System.err.println("CONSENT: onConsentFormClosed()");
                		
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                		System.err.println("CONSENT: onConsentFormError()");
                		
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
        gConsentForm.load();
    }
}
