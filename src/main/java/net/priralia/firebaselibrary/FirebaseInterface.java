package net.priralia.firebaselibrary;

import android.app.Activity;
import android.content.Context;

public interface FirebaseInterface {
    void initialize(Context context);

    /**
     * Fetches the remote config and then calls configEnabled.performPostFetchEvents().
     */
    void fetchConfig(Activity activity, FirebaseConfigEnabled configEnabled);

    /**
     * @return the remote value, or null when there is none, so callers keep their defaults.
     */
    String getFirebaseConfigValue(String key);

    String getFirebaseTokenStringForDebug(Context context);
}
