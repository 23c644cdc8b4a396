package net.priralia.firebaselibrary;

import android.app.Activity;
import android.content.Context;

/**
 * The build without Firebase: there is nothing to initialize or fetch, so the fetch is reported
 * done at once, with no remote values and no token.
 */
public class FirebaseStub implements FirebaseInterface {
    @Override
    public void initialize(Context context) {
    }

    @Override
    public void fetchConfig(Activity activity, FirebaseConfigEnabled configEnabled) {
        configEnabled.performPostFetchEvents();
    }

    @Override
    public String getFirebaseConfigValue(String key) {
        return null;
    }

    @Override
    public String getFirebaseTokenStringForDebug(Context context) {
        return null;
    }
}
