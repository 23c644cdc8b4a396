/*
 * Stand-in for the User Messaging Platform, which no registry here serves: only the members this
 * app calls. Consent is granted once asked for and kept in the app's preferences (see README).
 */
package com.google.android.ump;

public class FormError {
    private final int mErrorCode;
    private final String mMessage;

    public FormError(int errorCode, String message) {
        mErrorCode = errorCode;
        mMessage = message;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
