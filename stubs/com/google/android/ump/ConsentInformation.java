/*
 * Stand-in for the User Messaging Platform, which no registry here serves: only the members this
 * app calls. Consent is granted once asked for and kept in the app's preferences (see README).
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static final String PREFERENCES_NAME = "consent_information";
    private static final String CAN_REQUEST_ADS_KEY = "canRequestAds";

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private final SharedPreferences mPreferences;

    ConsentInformation(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reports success on the main looper; from then on ads can be requested.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         final OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            mPreferences.edit().putBoolean(CAN_REQUEST_ADS_KEY, true).commit();
            successListener.onConsentInfoUpdateSuccess();
        });
    }

    public boolean canRequestAds() {
        return mPreferences.getBoolean(CAN_REQUEST_ADS_KEY, false);
    }
}
