package net.priralia.firebaselibrary;

/**
 * Told when the remote config fetch is done, whatever its outcome.
 */
public interface FirebaseConfigEnabled {
    void performPostFetchEvents();
}
