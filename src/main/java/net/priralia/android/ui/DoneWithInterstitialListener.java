package net.priralia.android.ui;

/**
 * Told when an interstitial is finished with, so the game can go on.
 */
public interface DoneWithInterstitialListener
{
    void doneWithInterstitial();
}
