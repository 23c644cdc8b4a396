/*
 * Supplies a fixed pixel threshold for each resolution tier named by ResolutionMeasurer. Every
 * getter returns the public constant of its own tier, with no state and no reading of the device.
 * Repeated calls and different instances therefore give the same answers.
 */
package net.priralia.android.ui;

/**
 * The standard tier heights: each is the height of the matching profile in resprofile/.
 */
public class DefaultResolutionMeasurer implements ResolutionMeasurer
{
    /**
     * The values are public and static so code can read a threshold without an instance. The
     * getters below add nothing to them.
     */
    public static final int STANDARD_HDPI_HEIGHT = 690;
    public static final int STANDARD_MDPI_HEIGHT = 404;
    public static final int STANDARD_LDPI_HEIGHT = 1;
    public static final int STANDARD_NEXUS_7_HEIGHT = 1106;
    public static final int STANDARD_HTC_ONE_HEIGHT = 1695;
    public static final int STANDARD_QUAD_HD_HEIGHT = 2260;
    public static final int STANDARD_NEXUS_10_HEIGHT = 2314;
    public static final int STANDARD_TABLET_1200_HEIGHT = 1848;
    public static final int STANDARD_TABLET_SCALED_900_HEIGHT = 1386;
    public static final int STANDARD_AMAZON_FIRE_600_HEIGHT = 976;

    /**
     * The constant is returned unchanged; the screen is not consulted here, so the result is the
     * same on every device.
     */
    public int getMinimumNexus10Height()
    {
        return STANDARD_NEXUS_10_HEIGHT;
    }

    public int getMinimumHtcOneHeight()
    {
        return STANDARD_HTC_ONE_HEIGHT;
    }

    public int getMinimumNexus7Height()
    {
        return STANDARD_NEXUS_7_HEIGHT;
    }

    public int getMinimumHDPIHeight()
    {
        return STANDARD_HDPI_HEIGHT;
    }

    public int getMinimumMDPIHeight()
    {
        return STANDARD_MDPI_HEIGHT;
    }

    public int getMinimumLDPIHeight()
    {
        return STANDARD_LDPI_HEIGHT;
    }

    public int getMinimumQuadHDHeight()
    {
        return STANDARD_QUAD_HD_HEIGHT;
    }

    public int getMinimumTablet1200Height()
    {
        return STANDARD_TABLET_1200_HEIGHT;
    }

    public int getMinimumTabletScaled900Height()
    {
        return STANDARD_TABLET_SCALED_900_HEIGHT;
    }

    public int getMinimumAmazonFire600Height()
    {
        return STANDARD_AMAZON_FIRE_600_HEIGHT;
    }
}
