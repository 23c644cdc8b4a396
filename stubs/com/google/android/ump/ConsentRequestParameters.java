/*
 * Stand-in for the User Messaging Platform, which no registry here serves: only the members this
 * app calls. Consent is granted once asked for and kept in the app's preferences (see README).
 */
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
