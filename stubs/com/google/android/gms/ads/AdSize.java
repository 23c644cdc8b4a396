/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this
 * app calls, doing no network work (see README).
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A banner size in density-independent pixels.
 */
public class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, 50);

    private final int mWidth;
    private final int mHeight;

    public AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getHeightInPixels(Context context) {
        return (int) (mHeight * context.getResources().getDisplayMetrics().density);
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
