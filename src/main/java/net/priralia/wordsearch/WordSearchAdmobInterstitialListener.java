/*
 * Reacts to interstitial ad lifecycle events from the Google Mobile Ads SDK. When an ad is closed
 * or leads the user out of the app, it tells the done listener the ad is finished and then asks
 * the handler to request a new one. Other events only log to stderr.
 */
package net.priralia.wordsearch;

import com.google.android.gms.ads.AdListener;

import net.priralia.android.ui.DoneWithInterstitialListener;
import net.priralia.android.ui.GoogleMobileAdsHelper;

public class WordSearchAdmobInterstitialListener extends AdListener {
	private AbstractWordSearchInterstitialHandler mInterstitialHander;
	private DoneWithInterstitialListener mDoneWithInterstitialListener;
	/**
	 * Passed unchanged to every reload request, so replacement ads keep the personalization
	 * setting chosen at construction.
	 */
	private boolean mAllowPersonalizeAds;
	
	public WordSearchAdmobInterstitialListener(DoneWithInterstitialListener doneWithInterstitialListener, AbstractWordSearchInterstitialHandler interstitialHander, boolean allowPersonalizeAds) {
		mDoneWithInterstitialListener 	= doneWithInterstitialListener;
		mInterstitialHander 			= interstitialHander;
		mAllowPersonalizeAds			= allowPersonalizeAds;
	}
	
	@Override
	public void onAdClosed() {
		System.err.println(getClass().getName() + "::onAdClosed() --- AMAZON ADS will request another one...");
		// The game is notified before the next request is made, so it resumes even if that request
		// later fails.
		mDoneWithInterstitialListener.doneWithInterstitial();
		mInterstitialHander.requestNewInterstitial(mAllowPersonalizeAds);		
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// This listener does not retry, so a failed load is not followed by a new request from
		// here.
		System.err.println("Ad Failed to Load! Error Code: " + errorCode + " : " + GoogleMobileAdsHelper.getErrorMessage(errorCode));
	}

	@Override
	public void onAdLeftApplication() {		
		System.err.println(getClass().getName() + "::onAdLeftApplication()");
		// Leaving the app is treated the same as closing the ad.
		mDoneWithInterstitialListener.doneWithInterstitial();
		mInterstitialHander.requestNewInterstitial(mAllowPersonalizeAds);		
	}

	@Override
	public void onAdLoaded() {
		System.err.println(getClass().getName() + "::onAdLoaded called. Probably a pre-loaded ad that will be ready...AMAZON ADS");
	}
	
	@Override
	public void onAdOpened() {
		System.err.println(getClass().getName() + "::onAdOpened called.");
		super.onAdOpened();
	}
}
