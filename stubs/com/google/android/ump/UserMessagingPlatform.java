/*
 * Stand-in for the User Messaging Platform, which no registry here serves: only the members this
 * app calls. Consent is granted once asked for and kept in the app's preferences (see README).
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    /**
     * No form is required, so it reports the form dismissed with no error, on the main looper.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        final OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
