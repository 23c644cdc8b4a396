/*
 * Holds only a private log tag constant and defines no methods.
 */
package net.priralia.wordsearch;

public class WordSearchFirebaseMessagingService {
    private static final String TAG = "WordSearchFirebaseMessagingService";
}
