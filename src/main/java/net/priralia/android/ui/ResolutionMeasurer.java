package net.priralia.android.ui;

/**
 * The smallest larger-side screen size, in pixels, that each resolution tier needs.
 */
public interface ResolutionMeasurer
{
    int getMinimumNexus10Height();
    int getMinimumHtcOneHeight();
    int getMinimumNexus7Height();
    int getMinimumHDPIHeight();
    int getMinimumMDPIHeight();
    int getMinimumLDPIHeight();
    int getMinimumQuadHDHeight();
    int getMinimumTablet1200Height();
    int getMinimumTabletScaled900Height();
    int getMinimumAmazonFire600Height();
}
