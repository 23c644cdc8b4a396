package net.priralia.android.ui;

public interface SoundPlayer
{
    /**
     * @return the id of the stream that plays the sound.
     */
    int playSound(String assetName);
}
