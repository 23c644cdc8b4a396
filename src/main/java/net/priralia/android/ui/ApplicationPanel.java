/*
 * Base panel for a game drawn onto an Android View. It forwards redraws, haptic feedback and
 * context lookups to the parent view, and keeps the sound, haptic, score-submission and high-score
 * settings in SharedPreferences. At startup a caller classifies the screen, either with
 * determineResolutionStatic, which returns an int code, or with determineResolutionProfile, which
 * returns a ResolutionProfile. The classification lands in the static mResolution and
 * mResolutionProfile fields, which all panels share. getValue, getFloatValue and the bitmap
 * loaders read that shared state: each picks a per-resolution entry or asset folder, or else
 * scales a base HDPI value or asset by the matching factor. Until a resolution is set, mResolution
 * is 0 (HDPI) and mResolutionProfile is null, so sizes and assets resolve as HDPI.
 */
package net.priralia.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.ScriptIntrinsicResize;
import android.renderscript.Type;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Vector;

import net.priralia.android.ui.resprofile.DynamicResolutionProfile;
import net.priralia.android.ui.resprofile.HdpiResolutionProfile;
import net.priralia.android.ui.resprofile.HtcOneResolutionProfile;
import net.priralia.android.ui.resprofile.MdpiResolutionProfile;
import net.priralia.android.ui.resprofile.Nexus10ResolutionProfile;
import net.priralia.android.ui.resprofile.Nexus7ResolutionProfile;
import net.priralia.android.ui.resprofile.QuadHdResolutionProfile;

/**
 * Handles the UI related game logic shared by all games; game specific behaviour lives in a subclass.
 */
public abstract class ApplicationPanel extends Component implements HapticFeedbackPerformer, SoundPlayer, ResolutionMeasurer
{
    /**
     * Set by determineHighContrast from the accessibility high-text-contrast query. It stays false
     * until that method runs.
     */
    public static boolean gDoesDeviceRequireHighContrastFonts = false;

    /**
     * Keys under which the save and read methods below store settings in the SharedPreferences
     * passed to the constructor. Renaming a key leaves any value already saved under the old key
     * unread, so the setting falls back to its default.
     */
    private static final String HIGH_SCORE_NAME_KEY = "highScoreName";
    private static final String HIGH_SCORE_KEY = "highScore";
    private static final String SUBMIT_SCORES_KEY = "submitScores";
    private static final String SOUND_EFFECTS_KEY = "soundEffects";
    private static final String MUSIC_KEY = "music";
    private static final String HAPTIC_FEEDBACK_KEY = "hapticFeedback";
    
    /**
     * Returned by playSound when sound effects are off. stopSound skips this id, so callers can
     * pass the result of playSound back unchanged.
     */
    private static final int SOUND_EFFECTS_DISABLED_ID = -1;
    public static final boolean gAmazonDistribution = false;
    /**
     * Connect timeout in milliseconds that getRemoteXML applies before opening the connection.
     */
    public static final int NETWORK_TIMEOUT = 5000;
    /**
     * Multipliers applied to the 480-pixel HDPI base width: 480 × 10/3 = 1600 and 480 × 10/4 =
     * 1200. getValue and the bitmap loaders use them when no per-resolution value or asset exists.
     */
    private static final float SCALE_FACTOR_NEXUS_10 = 10.0f / 3.0f;
    private static final float SCALE_FACTOR_TABLET_1200 = 10.0f / 4.0f;
    
    /**
     * 480 × 15/8 = 900, the width used for TABLET_SCALED_900.
     */
    private static final float SCALE_FACTOR_TABLET_SCALED_900 = 15.0f / 8.0f;
    
    /**
     * Multiplier used by the getValue and getFloatValue fallbacks when mResolution is
     * AMAZON_TV_1080. It is public and mutable and defaults to 1, so values pass through unscaled
     * until someone changes it.
     */
    public static float gAMAZON_TV_1080_RATIO = 1.0f;
    
    public static final int GOOGLE_BLACK_COLOR = Color.parseColor("#212121");
    public static final int GOOGLE_LINK_COLOR = Color.parseColor("#1a0dab");
    public static final int GOOGLE_VISITED_LINK_COLOR = Color.parseColor("#660099");
    
    /**
     * Further resolution codes. determineResolutionStatic returns none of them, and getValue has
     * no scaling branch for them, so without a profile an array too short to hold their index
     * yields values[0] unscaled.
     */
    public static final int EIGHT_HUNDRED_PIXEL_MODE = 20;
    public static final int SAMSUNG_FOLD_Z_NARROW_MODE = 19;
    public static final int SAMSUNG_FOLD_Z_TABLET_MODE = 18;
    public static final int GRAND_PRIME_540 = 17;
    
    public static final int CHROMEBOOK_683 = 16;
    public static final int CHROMEBOOK_431 = 15;
    
    public static final int CHROMEBOOK_FULL = 14;
    public static final int TABLET_1200 = 12;
    
    /**
     * Static, so it is shared by every panel. When non-null, its value index and scale take
     * precedence over mResolution in getValue, getFloatValue, getScaleFactor and
     * getBitmap(String). The three-argument constructor sets it.
     */
    protected static ResolutionProfile mResolutionProfile = null;
    
    /**
     * Tests only a substring of Build.MODEL. The result routes the TV handling in
     * determineResolutionStatic and the fixed density used in getBitmapFromVectorDrawable.
     */
    public boolean isTVDevice()
    {
        return Build.MODEL.contains("AFT");
    }
    
    /**
     * Each getMinimum...Height method returns a DefaultResolutionMeasurer threshold for the longer
     * screen side. The instance wrappers pass this panel as the ResolutionMeasurer, so a subclass
     * can override these methods to move the cut-offs in determineResolutionStatic.
     */
    public int getMinimumNexus10Height()
    {
        return DefaultResolutionMeasurer.STANDARD_NEXUS_10_HEIGHT;
    }

    public int getMinimumHtcOneHeight()
    {
        return DefaultResolutionMeasurer.STANDARD_HTC_ONE_HEIGHT;
    }

    public int getMinimumNexus7Height()
    {
        return DefaultResolutionMeasurer.STANDARD_NEXUS_7_HEIGHT;
    }
    
    public int getMinimumHDPIHeight()
    {
        return DefaultResolutionMeasurer.STANDARD_HDPI_HEIGHT;
    }

    public int getMinimumMDPIHeight()
    {
        return DefaultResolutionMeasurer.STANDARD_MDPI_HEIGHT;
    }
    
    public int getMinimumLDPIHeight()
    {
        return DefaultResolutionMeasurer.STANDARD_LDPI_HEIGHT;
    }
    
    public int getMinimumQuadHDHeight()
    {
        return DefaultResolutionMeasurer.STANDARD_QUAD_HD_HEIGHT;
    }
    
    /**
     * Current resolution code, shared statically by all panels and 0 (HDPI) by default.
     * determineResolutionProfile writes the chosen profile's value index here, while
     * determineResolutionStatic only returns a code and leaves this field alone.
     */
    protected static int mResolution;
    
    /**
     * Codes 0 to 9 also serve as indexes into per-resolution arrays such as GAME_WIDTH. Codes 10
     * and above lie beyond GAME_WIDTH, so getValue derives their sizes from a scale factor.
     * AMAZON_TV_2160 and USE_HDPI_ASSETS_DPI share the value 10, so a test for either one matches
     * both.
     */
    public  static final int XHDPI = 3;
    public  static final int HDPI = 0;
    public  static final int MDPI = 1;
    public  static final int LDPI = 2;
    public  static final int HTC_ONE_DPI = 4;
    public static final int QUAD_HD_DPI = 5;
    public static final int NEXUS_10_DPI = 6;
    public static final int AMAZON_TV_720 = 7; 
    public static final int AMAZON_TV_1080 = 8;
    
    public static final int AMAZON_TV_2160 = 10;
    public static final int USE_HDPI_ASSETS_DPI = 10;
    
    public static final int TABLET_SCALED_900 = 11;
    
    public static final int CHROMEBOOK_412 = 13;
    
    /**
     * 480 × 10/8 = 600 and 480 × 10/15 = 320, which match the GAME_WIDTH entries for
     * AMAZON_FIRE_600 and MDPI.
     */
    private static final float SCALE_FACTOR_AMAZON_FIRE_600 = 10.0f / 8.0f;
    private static final float SCALE_FACTOR_MDPI = 10.0f / 15.0f;
    public static final int AMAZON_FIRE_600 = 9;
    
    
    public int getMinimumTablet1200Height()
    {
        return DefaultResolutionMeasurer.STANDARD_TABLET_1200_HEIGHT; 
    }
    
    public int getMinimumTabletScaled900Height()
    {
        return DefaultResolutionMeasurer.STANDARD_TABLET_SCALED_900_HEIGHT;
    }
    
    public int getMinimumAmazonFire600Height()
    {
        return DefaultResolutionMeasurer.STANDARD_AMAZON_FIRE_600_HEIGHT;
    }
    
    /**
     * Game width in pixels, indexed by resolution code: HDPI 0 → 480, MDPI 1 → 320, LDPI 2 → 240,
     * XHDPI 3 → 720, HTC_ONE_DPI 4 → 1080, QUAD_HD_DPI 5 → 1440, NEXUS_10_DPI 6 → 1600,
     * AMAZON_TV_720 7 → 1280, AMAZON_TV_1080 8 → 1920, AMAZON_FIRE_600 9 → 600.
     */
    public static final int[] GAME_WIDTH = {480, 320, 240, 720, 1080, 1440, 1600, 1280, 1920, 600};
    
    /**
     * Used by playSound and stopSound but never assigned in this class. A subclass must set it
     * before a sound plays while effects are enabled, or playSound dereferences null.
     */
    protected SoundManager mSoundManager;
    
    protected View mParentView;
    
    /**
     * Starts false, and the constructor does not read it from preferences. toggleHapticFeedback
     * and setHapticFeedback change it, and only the no-argument performHapticFeedback consults it.
     */
    private boolean mHapticFeedbackEnabled = false;
    
    /**
     * Capability flags that determineResolutionNew passes into determineResolutionStatic. A mode
     * that needs a flag is skipped unless a subclass returns true, and the screen then falls to
     * the next lower mode.
     */
    public boolean supportsQuadHd() { return false; }
    public boolean supportsTabletScaled900() { return false;} 
    
    public boolean supportsTablet1200() { return false; }
    
    public boolean supportsAmazonFire600() { return false; } 
    
    protected boolean alertIsVisible()
    {
        return mAlertVisible;
    }
    
    /**
     * When these return false, the Nexus 10 and HTC One loaders scale the HDPI asset instead of
     * reading nexus_10_bitmaps/ or htc_one_bitmaps/.
     */
    protected boolean hasNexus10Assets()
    {
        return false;
    }
    
    protected boolean hasHTCOneAssets()
    {
        return false;
    }
    
    /**
     * doDialogClosed clears this flag and alertIsVisible reports it.
     */
    private boolean mAlertVisible = false;
    
    /**
     * Both checks read only mResolution, never mResolutionProfile. XHDPI counts as "or lower" only
     * in isXhdpiOrLower. HTC_ONE_DPI and every higher or TV code fail both.
     */
    public boolean isHdpiOrLower()
    {
        return mResolution == HDPI || mResolution == LDPI || mResolution == MDPI;
    }
    
    public boolean isXhdpiOrLower()
    {
        return (mResolution == XHDPI || mResolution == HDPI || mResolution == LDPI || mResolution == MDPI);
    }
    
    public boolean isQuadHD()
    {
        return mResolution == QUAD_HD_DPI;
    }
    
    public boolean isNexus10Resolution()
    {
        return mResolution == NEXUS_10_DPI;
    }
    
    /**
     * The rotation is about the origin, but Bitmap.createBitmap places the result within the
     * rotated bounds. A 100×50 bitmap turned 90 degrees therefore comes back 50×100, and other
     * angles grow to the bounding box. Filtering is on, so edges are smoothed.
     */
    public static Bitmap rotateNon90(Bitmap source, float angle)
    { 
        Matrix matrix = new Matrix(); 
        matrix.postRotate(angle); 
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), 
                source.getHeight(), matrix, true); 
    }
    
    public static Bitmap getRotatedBitmap(Bitmap source, int angle)
    {
        Matrix matrix = new Matrix(); 
        matrix.postRotate(angle); 
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), 
                        source.getHeight(), matrix, true);
    }
    
    /**
     * Both default to true and are replaced by the stored preferences in the constructor when
     * preferences is non-null.
     */
    protected boolean mSubmitScores = true;
    protected boolean mPlaySoundEffects = true;

    /**
     * Looks up values at the active index, which is the profile's value index if a profile is set,
     * else mResolution. An in-range entry other than -100 is returned as is. Otherwise values[0]
     * is taken as the HDPI size and scaled. Example with no profile: XHDPI (3) and {20, 14, 10,
     * -100} hit the -100, giving 20 × 1.5 = 30. TABLET_1200 (12) lies beyond the array, giving 20
     * × 2.5 = 50. values must hold at least one element.
     */
    public static int getValue(int[] values)
    {
        int valueIndex = mResolution;
        if (mResolutionProfile != null)
        {
            valueIndex = mResolutionProfile.getValueIndex();
        }
        // The -100 marker lets an array skip one resolution yet still supply entries for later
        // indexes.
        if (valueIndex >= 0 && valueIndex < values.length && values[valueIndex] != -100)
        {
            return values[valueIndex];
        }
        int newValue;
        if (mResolutionProfile != null)
        {
            // A profile's scale wins over every mResolution branch below, so this test must stay
            // first.
            newValue = (int)(values[0]*mResolutionProfile.getScale());
        }
        else if (mResolution == AMAZON_TV_1080)
        {
            newValue = (int)(values[0]*gAMAZON_TV_1080_RATIO);
        }
        else if (mResolution == USE_HDPI_ASSETS_DPI)
        {
            newValue = values[0];
        }
        else if (mResolution == NEXUS_10_DPI)
        {
            newValue = (int)(values[0]*SCALE_FACTOR_NEXUS_10);
        }
        else if (mResolution == QUAD_HD_DPI)
        {
            newValue = (int)(values[0]*3.0f);
        }
        else if (mResolution == HTC_ONE_DPI)
        {
            newValue = (int)(values[0]*2.25f);
        }
        else if (mResolution == XHDPI)
        {
            newValue = (int)(values[0]*1.5f);
        }
        else if (mResolution == AMAZON_FIRE_600)
        {
            newValue = (int)(values[0]*SCALE_FACTOR_AMAZON_FIRE_600);
        }
        else if (mResolution == TABLET_SCALED_900)
        {
            newValue = (int)(values[0]*SCALE_FACTOR_TABLET_SCALED_900);
        }
        else if (mResolution == TABLET_1200)
        {
            newValue = (int)(values[0]*SCALE_FACTOR_TABLET_1200);
        }
        else if (mResolution == MDPI)
        {
            newValue = (int)(values[0]*SCALE_FACTOR_MDPI);
        }
        else if (mResolution == LDPI)
        {
            newValue = (int)(values[0]*.5f);
        }
        else
        {
            // Codes without a branch, such as 7 or 13 to 20 when the array is too short, use the
            // base value unscaled.
            newValue = values[0];
        }
        
        return newValue;
    }
    
    
    /**
     * Same index lookup, -100 marker and per-mode factors as the int version, applied to
     * fractional sizes such as stroke widths or text sizes.
     */
    public static float getValue(float[] values)
    {
        int valueIndex = mResolution;
        if (mResolutionProfile != null)
        {
            valueIndex = mResolutionProfile.getValueIndex();
        }
        if (valueIndex >= 0 && valueIndex < values.length && values[valueIndex] != -100)
        {
            return values[valueIndex];
        }
        float newValue;
        if (mResolutionProfile != null)
        {
            newValue = values[0]*mResolutionProfile.getScale();
        }
        else if (mResolution == AMAZON_TV_1080)
        {
            newValue = values[0]*gAMAZON_TV_1080_RATIO;
        }
        else if (mResolution == USE_HDPI_ASSETS_DPI)
        {
            newValue = values[0];
        }
        else if (mResolution == NEXUS_10_DPI)
        {
            newValue = values[0]*SCALE_FACTOR_NEXUS_10;
        }
        else if (mResolution == QUAD_HD_DPI)
        {
            newValue = values[0]*3.0f;
        }
        else if (mResolution == HTC_ONE_DPI)
        {
            newValue = values[0]*2.25f;
        }
        else if (mResolution == XHDPI)
        {
            newValue = values[0]*1.5f;
        }
        else if (mResolution == AMAZON_FIRE_600)
        {
            newValue = values[0]*SCALE_FACTOR_AMAZON_FIRE_600;
        }
        else if (mResolution == TABLET_SCALED_900)
        {
            newValue = values[0]*SCALE_FACTOR_TABLET_SCALED_900;
        }
        else if (mResolution == TABLET_1200)
        {
            newValue = values[0]*SCALE_FACTOR_TABLET_1200;
        }
        else if (mResolution == MDPI)
        {
            newValue = values[0]*SCALE_FACTOR_MDPI;
        }
        else if (mResolution == LDPI)
        {
            newValue = values[0]*.5f;
        }
        else
        {
            return values[0];
        }
        
        return (int)newValue;
    }
    /**
     * Only a profile supplies a scale. With mResolution alone this returns 1, even for modes that
     * getValue scales.
     */
    public static float getScaleFactor()
    {
        if (mResolutionProfile != null)
        {
            return mResolutionProfile.getScale();
        }
        return 1;
    }
    
    /**
     * Float counterpart of getValue(int[]) that keeps the fraction: XHDPI with {15} falls back to
     * 22.5 instead of truncating. Codes with no branch here, TABLET_SCALED_900 and TABLET_1200
     * among them, print a warning with a stack trace and return values[0].
     */
    public static float getFloatValue(int[] values)
    {
        int valueIndex = mResolution;
        if (mResolutionProfile != null)
        {
            valueIndex = mResolutionProfile.getValueIndex();
        }
        if (valueIndex < values.length && values[valueIndex] != -100)
        {
            return values[valueIndex];
        }
        if (mResolutionProfile != null)
        {
            return values[0]*mResolutionProfile.getScale();
        }
        else if (mResolution == USE_HDPI_ASSETS_DPI)
        {
            return values[0];
        }
        else if (mResolution == AMAZON_TV_1080)
        {
            return values[0]*gAMAZON_TV_1080_RATIO;
        }
        else if (mResolution == NEXUS_10_DPI)
        {
            return values[0]*(SCALE_FACTOR_NEXUS_10);
        }
        else if (mResolution == QUAD_HD_DPI)
        {
            return values[0]*(3.0f);
        }
        else if (mResolution == HTC_ONE_DPI)
        {
            return values[0]*(2.25f);
        }
        else if (mResolution == XHDPI)
        {
            return values[0]*(1.5f);
        }
        else if (mResolution == AMAZON_FIRE_600)
        {
            return values[0]*(SCALE_FACTOR_AMAZON_FIRE_600);
        }
        else if (mResolution == MDPI)
        {
            return values[0]*(SCALE_FACTOR_MDPI);
        }
        else if (mResolution == LDPI)
        {
            return values[0]*(.5f);
        }
        else if (mResolution == HDPI)
        {
            return values[0];
        }
        else
        {
            System.err.println("Warning, this resolution is not supported in ApplicationPanel.getFloatValue()");
            new Throwable().printStackTrace(System.err);
        }
        return values[0];
    }
    /**
     * Each save method writes one key and calls commit, which writes synchronously. The value is
     * therefore on disk when the method returns, at the cost of blocking the calling thread.
     */
    protected void saveHighScore(int score)
    {
        Editor editor = getPreferences().edit();
        editor.putInt(HIGH_SCORE_KEY, score);
        editor.commit();
    }
    
    protected void saveHighScoreName(String name)
    {
        Editor editor = getPreferences().edit();
        editor.putString(HIGH_SCORE_NAME_KEY, name);
        editor.commit();
    }
    
    protected void saveSoundEffectPreference(boolean value)
    {
        Editor editor = getPreferences().edit();
        editor.putBoolean(SOUND_EFFECTS_KEY, value);
        editor.commit();
    }
    
    protected void saveHapticFeedbackPreference(boolean value)
    {
        Editor editor = getPreferences().edit();
        editor.putBoolean(HAPTIC_FEEDBACK_KEY, value);
        editor.commit();
    }
    
    protected void saveSubmitScorePreference(boolean value)
    {
        Editor editor = getPreferences().edit();
        editor.putBoolean(SUBMIT_SCORES_KEY, value);
        editor.commit();
    }
    
    /**
     * Returns 0 when no high score has been saved.
     */
    protected int readHighScoreFromPreferences()
    {
        return getPreferences().getInt(HIGH_SCORE_KEY, 0);
    }
    
    /**
     * Returns an empty string when no name has been saved.
     */
    protected String readHighScoreNameFromPreferences()
    {
        return getPreferences().getString(HIGH_SCORE_NAME_KEY, "");
    }
    
    protected boolean readSubmitHighScorePreference()
    {
        // Submit scores by default
        return getPreferences().getBoolean(SUBMIT_SCORES_KEY, true);
    }
    
    protected boolean readSoundEffectPreference()
    {
        // Play sound effects by default
        return getPreferences().getBoolean(SOUND_EFFECTS_KEY, true);
    }
    
    protected boolean readHapticFeedbackPreference()
    {
        // Enable haptic feedback by default
        return getPreferences().getBoolean(HAPTIC_FEEDBACK_KEY, true); 
    }
    
    /**
     * Delegates to the two-argument constructor first and then stores profile in the static field.
     * The profile thus replaces the one seen by every panel, including panels constructed earlier.
     */
    public ApplicationPanel(View parentView, ResolutionProfile profile, SharedPreferences preferences)
    {
        this(parentView, preferences);
        ApplicationPanel.mResolutionProfile = profile;
    }
    
    /**
     * Creates a ApplicationPanel object that
     * can be used to draw on a surface.
     * @param parentView The view on which to draw.
     * @param preferences 
     */
    public ApplicationPanel(View parentView, SharedPreferences preferences)
    {
        // Keeps the parent view and preferences and sizes the panel to the parent. It loads the
        // sound-effect and score-submission settings, but not the haptic one.
        super();
        
        mParentView = parentView;
        // Must be assigned before the read calls below, because they reach the preferences through
        // getPreferences.
        mPreferences = preferences;
        setLocation(0, 0);
        // The parent view may not be laid out yet, in which case it reports 0 by 0. onDraw resyncs
        // the size on every frame.
        setSize(parentView.getWidth(),parentView.getHeight());
        
        // With null preferences, the field defaults stay. Any later save or read call then throws
        // NullPointerException inside getPreferences().edit() or its getters.
        if (preferences != null)
        {
            mPlaySoundEffects = readSoundEffectPreference();
            mSubmitScores = readSubmitHighScorePreference();
        }
        
    }
    
    private final SharedPreferences mPreferences;
    
    public SharedPreferences getPreferences()
    {
        return mPreferences;
    }
    
    @Override
    public void invalidate()
    {
        mParentView.invalidate();
    }
    
    @Override
    public void invalidate(Rect bounds)
    {
        mParentView.invalidate();
    }
    
    /**
     * The size is read after drawing, so a layout change or rotation takes effect on the next
     * frame.
     */
    @Override
    public void onDraw(Canvas graphics)
    {
        super.onDraw(graphics);
        setSize(mParentView.getWidth(), mParentView.getHeight());
    }
    
    /**
     * The default key handlers report every key as unhandled, and subclasses override them to
     * consume keys.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return false;
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return false;
    }
    
    public void onPause()
    {
    }
    
    public void onResume()
    {
    }
    
    /**
     * This overload and performHapticFeedback(int) forward straight to the view and ignore
     * mHapticFeedbackEnabled.
     */
    public void performHapticFeedback(int feedbackConstant, int flags)
    {
       mParentView.performHapticFeedback(feedbackConstant, flags);
    }
    
    /* Tells the game to submit its score to the leaderboards.
     * */
    public boolean submitScore(long score)
    {
        return submitScore(score, false);
    }
    
    /* Tells the game to submit its score to the leaderboards.
     * Does nothing unless a subclass overrides it.
     * */
    public boolean submitScore(long score, boolean playerJustAchievedHighScore)
    {
        return false;
    }
    
    /**
     * Subclasses must provide a string that identifies for which game the scores are being submitted.
     * 
     * @return
     */
    protected abstract String getGameName();
    
    /**
     * Flips the flag, commits it, then shows a toast naming the new state. Toast.makeText needs a
     * thread with a Looper, normally the UI thread, so this must be called from one.
     */
    protected void toggleHapticFeedback()
    {
        mHapticFeedbackEnabled = !mHapticFeedbackEnabled;
            
          saveHapticFeedbackPreference(mHapticFeedbackEnabled);
	    
	  if (mHapticFeedbackEnabled)
            {
			//Enabled Haptic Feedback
            showToast("Haptic Feedback Enabled");
            }
            else
            {
            //Disabled Haptic Feedback
            showToast("Haptic Feedback Disabled");
            }
    }
    
    
    /**
     * Uses the parent view's context. Like every Toast.makeText call, it must run on a thread with
     * a Looper.
     */
    public void showToast(String message)
    {
    	Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
    
    public static void showToast(Context context, String message)
    {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Changes the runtime flag only; nothing is written to preferences.
     */
    public void setHapticFeedback(boolean enable)
    {
        this.mHapticFeedbackEnabled = enable;
    }
    
    /**
     * Uses long-press feedback with FLAG_IGNORE_GLOBAL_SETTING, so the in-game toggle decides
     * whether the device vibrates, not the system haptic setting.
     */
    @Override
    public void performHapticFeedback()
    {
        if (mHapticFeedbackEnabled)
            mParentView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
    }
    
    public void performHapticFeedback(int feedbackConstant)
    {
            mParentView.performHapticFeedback(feedbackConstant);
    }
    
    protected void doDialogClosed()
    {
        mAlertVisible = false;
    }
    
    /**
     * Looks up the framework's boolean resource by name. getIdentifier returns 0 when no such
     * resource exists, and the id > 0 test turns that into false.
     */
    public static boolean hasSoftNavBar(Resources resources)
    {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }
    
    /**
     * A fixed 24 dp converted to pixels, so density 3.0 gives 72. The real status bar is never
     * queried.
     */
    public static int getNormalStatusBarHeight(Resources resources)
    {
        return (int)(resources.getDisplayMetrics().density * 24.0f);
    }
    
    /**
     * Swaps the force-not-fullscreen flag for fullscreen. It then ORs immersive-sticky,
     * hide-navigation and low-profile into the current system UI flags, so flags set earlier are
     * kept.
     */
    public static void hideDefaultControls(Activity activity)
    {
        Window window = activity.getWindow();
        if (window != null)
        {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            View decorView = window.getDecorView();
            if (decorView != null)
            {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        }
    }
    
    /**
     * Asks PackageManager whether a system feature with this exact name is present.
     */
    public static boolean hasChromebookWindowManagement(Context context)
    {
        return context.getPackageManager().hasSystemFeature("org.chromium.arc.device_management");
    }
    
    /**
     * Stores the result in the static flag so later code can read it without repeating the
     * reflective lookup, and logs it.
     */
    public static void determineHighContrast(Context context)
    {
        gDoesDeviceRequireHighContrastFonts = doesDeviceRequireHighContrastFonts(context);
        System.err.println("HIGH CONTRAST IS SET TO:" + gDoesDeviceRequireHighContrastFonts);
    }
    
    /**
     * Asks the AccessibilityManager via reflection whether high text contrast is enabled.
     *
     * @param context
     * @return
     */
    public static boolean doesDeviceRequireHighContrastFonts(Context context)
    {
            // Looks up isHighTextContrastEnabled on the manager's runtime class by reflection and
            // invokes it. Every failure path ends in false.
            AccessibilityManager accMgr = (AccessibilityManager) context
            .getSystemService(Context.ACCESSIBILITY_SERVICE);
            
            Class accMgrClass = accMgr.getClass();
            Method method = null;
            try {
                method = accMgrClass.getMethod("isHighTextContrastEnabled");
            } catch (NoSuchMethodException e1)
            {
                Log.w("FAIL", "isHighTextContrastEnabled not found in AccessibilityManager");
            }            

            // If getMethod failed, method is null and invoke throws, which the catch below turns
            // into false. A null or non-Boolean result also gives false.
            Boolean b = false;
        try {
            Object res = method.invoke(accMgr);
            if (res != null && res instanceof Boolean)
            {
                b = (Boolean) res;
                Log.d("result", "b =" + b);
                return b;
            }
            return false;
        } catch (Exception e)
        {
                Log.d("fail", "isHighTextContrastEnabled invoked with an exception" + e.getMessage());
        }
        return false;
    }
    
    
    public static final String PRIVACY_POLICY_URL = "http://example-studio.example/mobile/PrivacyPolicy.html";

    /**
     * Any failure to launch a viewer, such as no app handling the intent, becomes a short toast
     * instead of an exception.
     */
    public static void showPrivacyPolicy(Activity activity)
    {
        try {
            showWebpage(activity, PRIVACY_POLICY_URL);
        }
        catch (Exception e)
        {
            showToast(activity, "Unable to show privacy policy");        
        }
    }
     
    /**
     * Throws when no activity can handle ACTION_VIEW for the parsed URI, so callers must catch.
     */
    public static void showWebpage(Activity activity, String url) throws Exception
    {
        Intent myIntent = new Intent(Intent.ACTION_VIEW);
        myIntent.setData(Uri.parse(url));
        activity.startActivity(myIntent);
    }

    /**
     * Java-serializes the object and Base64-encodes the bytes so the result can be stored as text,
     * for example in preferences. readObjectFromString reverses it, and both sides must use the
     * same Base64 flags.
     */
    public static String saveObjectToString(Serializable object) throws IOException
    {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(object);
        objectOutputStream.close();
        // Base64 output is ASCII, so building the String with the platform charset leaves it
        // unchanged.
        return new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
    }

    /**
     * Throws IOException for malformed data and ClassNotFoundException when the stream names a
     * class that is not present in the app.
     */
    public static Object readObjectFromString(String encodedObject) throws IOException, ClassNotFoundException
    {
        byte[] data = Base64.decode(encodedObject, Base64.DEFAULT);
        ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(data));
        Object object = objectInputStream.readObject();
        objectInputStream.close();
        return object;
    }
    
    /**
     * The width comes from GAME_WIDTH for the current resolution, but the height comes straight
     * from the display, so the two are not derived together. XHDPI gives a width of 720 whatever
     * the display width is.
     */
    public int getGameWidth()
    {
    	return getValue(GAME_WIDTH);
    }
    
    public int getGameHeight()
    {
    	return getScreenSizeH(getContext());
    }

    /**
     * Unlike saveObjectToString, this turns the serialized bytes into text with ISO-8859-1, which
     * maps each byte to exactly one char. deserialize's getBytes with the same charset therefore
     * restores the exact bytes. Any failure, including a non-serializable object, returns null.
     */
    public static String serialize(Object obj)
    {
        String returnString = null;
        try
        {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(obj);
            objectOutputStream.flush();
            returnString = byteArrayOutputStream.toString("ISO-8859-1");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            returnString = null;
        }
        return returnString;
    }

    /**
     * Null or blank input returns null without opening a stream. A stream error, or an object that
     * is not an instance of tClass, is printed and also returns null, so the result alone does not
     * tell these cases apart.
     */
    public static <T> T deserialize(String serializedObject, Class<T> tClass)
    {
        T t = null;
        if (serializedObject == null || serializedObject.trim().equals(""))
        {
            System.err.println("Returning null from deserialize()...");
            return null;
        }

        try
        {
            byte serializedBytes[]= serializedObject.getBytes(StandardCharsets.ISO_8859_1);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(serializedBytes);
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            Object object = objectInputStream.readObject();
            t = tClass.cast(object);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            t = null;
        }
        return t;
    }
    
    /**
     * Scans every pixel with getPixel and tracks the smallest and largest column and row whose
     * ARGB value differs from ignoreColor, then copies that box. Example: in a 10×10 bitmap whose
     * differing pixels span (2,3) to (5,7), the result is 4×5 starting at (2,3). The whole ARGB
     * int is compared, so a pixel that differs only in alpha counts.
     */
    public static Bitmap getCroppedBitmap(Bitmap bitmap, int ignoreColor)
    {
        Bitmap returnBitmap = null;
        int smallX = bitmap.getWidth();
        int largeX = -1;
        int smallY = bitmap.getHeight();
        int largeY = -1;

        for (int j = 0; j < bitmap.getHeight(); j++)
        {
            for (int i = 0; i < bitmap.getWidth(); i++)
            {
              int pixel = bitmap.getPixel(i, j);
              if (pixel != ignoreColor)
              {
                  if (i < smallX)
                  {
                      smallX = i;
                  }
                  if (i > largeX)
                  {
                      largeX = i;
                  }
                  if (j < smallY)
                  {
                      smallY = j;
                  }
                  if (j > largeY)
                  {
                      largeY = j;
                  }
              }
            }    
        }
        // If no pixel differs, largeX stays -1 below smallX and the method returns null. The +1
        // below makes the inclusive bounds a size: columns 2 to 5 are 4 wide.
        if ((largeX >= smallX) && (largeY >= smallY))
        {
            returnBitmap = Bitmap.createBitmap(bitmap, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1);
        }
        return returnBitmap;
    }
        
    
    /**
     * Same scan, but it keeps any pixel with non-zero alpha, trimming fully transparent margins. A
     * fully transparent bitmap yields null.
     */
    public static Bitmap getCroppedBitmap(Bitmap bitmap)
    {
        Bitmap returnBitmap = null;
        int smallX = bitmap.getWidth();
        int largeX = -1;
        int smallY = bitmap.getHeight();
        int largeY = -1;

        for (int j = 0; j < bitmap.getHeight(); j++)
        {
            for (int i = 0; i < bitmap.getWidth(); i++)
            {
              int pixel = bitmap.getPixel(i, j);
              //See if the alpha is set.
              int alpha = (pixel >> 24) & 0xff;
              if (alpha > 0)
              {
                  if (i < smallX)
                  {
                      smallX = i;
                  }
                  if (i > largeX)
                  {
                      largeX = i;
                  }
                  if (j < smallY)
                  {
                      smallY = j;
                  }
                  if (j > largeY)
                  {
                      largeY = j;
                  }
              }
            }    
        }
        if (largeX >= smallX && largeY >= smallY)
        {
            returnBitmap = Bitmap.createBitmap(bitmap, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1);
        }
        return returnBitmap;
    }

    /**
     * Opens the URL with an ACTION_VIEW intent and silently ignores any failure, so the caller
     * gets no sign of whether a viewer started.
     */
    public static void showLeadBoltAppWall(Context context, String appWallUrl)
    {
        try
        {
            //TODO:  Check to see that we have internet connectivity
            //before we create the Intent!!!!!!
            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            myIntent.setData(Uri.parse(appWallUrl));
            context.startActivity(myIntent);
        }
        catch (Exception e)
        {
        }
        
    }
    
    private static String getMoreAppsURL()
    {
        return "market://search?q=pub:Example+Studio";
    }
    

    /**
     * Returns the stored code only and does not consult mResolutionProfile.
     */
    public static int getResolution()
    {
        return mResolution;
    }
    
    /**
     * Both size getters read the default display's DisplayMetrics anew on each call, so they
     * follow rotation.
     */
    public static int getScreenSizeW(Context context)
    {
    	WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    	Display display = wm.getDefaultDisplay();
    	DisplayMetrics dm = new DisplayMetrics();
    	display.getMetrics(dm);
		return dm.widthPixels;
    }
    
    public static int getScreenSizeH(Context context)
    {
    	WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    	Display display = wm.getDefaultDisplay();
    	DisplayMetrics dm = new DisplayMetrics();
    	display.getMetrics(dm);
		return dm.heightPixels;
    }
    
    /**
     * Returns true if any display reports STATE_ON or STATE_UNKNOWN, counting an unknown state as
     * on. With no displays at all it returns false.
     */
    public static boolean isScreenOn(Context context)
    {
        DisplayManager dm = (DisplayManager)context.getSystemService(Context.DISPLAY_SERVICE);
        
        boolean screenOn = false;
        for (Display display : dm.getDisplays()) {
            if (display.getState() == Display.STATE_ON || display.getState() == Display.STATE_UNKNOWN) {
                screenOn = true;
            }
        }
        return screenOn;
    }
    
    /**
     * Computes the height minus excludeStatusBarHeight, divided by the width. A 1080×1920 portrait
     * display with 72 excluded gives 1848/1080 ≈ 1.711. The same device in landscape gives a ratio
     * below 1.
     */
    public static float getAspectRatio(Context context, int excludeStatusBarHeight)
    {
    	WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    	Display display = wm.getDefaultDisplay();
    	DisplayMetrics dm = new DisplayMetrics();
    	display.getMetrics(dm);

    	return 1.0f*(dm.heightPixels - excludeStatusBarHeight)/(dm.widthPixels*1.0f);
    }
    
    /**
     * The instance wrappers pass this panel as the ResolutionMeasurer along with isTVDevice(), so
     * subclass overrides of the minimum heights take part.
     */
    public int determineResolutionNew()
    {
    	return determineResolutionNew(getContext(), this, isTVDevice());
    }
    
    /**
     * Forwards swapWidthAndHeight as useWidthFirstInsteadOfSmallest. The static overload describes
     * how that flag orders the two sides.
     */
    public ResolutionProfile determineResolutionProfile(Vector<ResolutionProfile> resolutionProfileVector, boolean swapWidthAndHeight)
    {
    	return determineResolutionProfile(getContext(), isTVDevice(), swapWidthAndHeight, resolutionProfileVector);
    }
    
    /**
     * Builds a new Vector on each call holding six singleton profiles. Their order does not
     * matter, because determineResolutionProfile sorts its matches.
     */
    public static Vector<ResolutionProfile> getDefaultResolutionProfiles()
    {
    	Vector<ResolutionProfile> resolutionProfileVector = new Vector<ResolutionProfile>();
    	resolutionProfileVector.add(HdpiResolutionProfile.getInstance());
    	resolutionProfileVector.add(MdpiResolutionProfile.getInstance());
    	resolutionProfileVector.add(Nexus7ResolutionProfile.getInstance());
    	resolutionProfileVector.add(HtcOneResolutionProfile.getInstance());
    	resolutionProfileVector.add(QuadHdResolutionProfile.getInstance());
    	resolutionProfileVector.add(Nexus10ResolutionProfile.getInstance());
    	return resolutionProfileVector;
    }

    /**
     * Passes true for every optional mode. Unlike determineResolutionNew, it can therefore return
     * QUAD_HD_DPI, AMAZON_FIRE_600, TABLET_SCALED_900 or TABLET_1200 whatever the supports flags
     * say.
     */
    public static int determineResolutionStatic(Context context, ResolutionMeasurer resolutionMeasurer, boolean isTVDevice)
    {
    	return determineResolutionStatic(getScreenSizeW(context), getScreenSizeH(context), true, true, true, true, resolutionMeasurer, isTVDevice);
    }

    public int determineResolutionNew(Context context, ResolutionMeasurer resolutionMeasurer, boolean isTVDevice)
    {
    	return determineResolutionNew(getScreenSizeW(context), getScreenSizeH(context), resolutionMeasurer, isTVDevice);
    }

    public static ResolutionProfile determineResolutionProfile(Context context, boolean isTVDevice, boolean useWidthFirstInsteadOfSmallest, Vector<ResolutionProfile> resolutionProfileVector)
    {

    	return determineResolutionProfile(getScreenSizeW(context), getScreenSizeH(context), isTVDevice, useWidthFirstInsteadOfSmallest, resolutionProfileVector);
    }

    /**
     * Fits the widest width that aspectRatio allows into the height left after the status bar. A
     * 1080×1920 screen with aspectRatio 0.5 and nothing excluded gives min(1080, 960) = 960 by
     * 1920. A screen already narrower than the ratio keeps its own width.
     */
    public static ResolutionProfile getDynamicResolutionProfile(Context context, float aspectRatio, int excludeStatusBarHeight)
    {
    	int width = getScreenSizeW(context);
    	int height = getScreenSizeH(context) - excludeStatusBarHeight;
    	width = Math.min(width, (int)(aspectRatio*height));
    	return new DynamicResolutionProfile(width, height);
    }

    /**
     * Applies this panel's four supports flags, so a game only gets the optional modes it
     * declares.
     */
    protected int determineResolutionNew(int availableWidth, int availableHeight, ResolutionMeasurer resolutionMeasurer, boolean isTVDevice)
    {
        return determineResolutionStatic(availableWidth, availableHeight, supportsQuadHd(), supportsAmazonFire600(), supportsTabletScaled900(), supportsTablet1200(),  resolutionMeasurer, isTVDevice);
    }

    /**
     * Classifies the screen by its shorter and longer sides, trying modes from largest to
     * smallest. The first mode whose shorter-side threshold and measurer minimum for the longer
     * side both hold wins, and optional modes also need their flag. Example: a 1080×1920 non-TV
     * screen fails the 1600, 1440 and 1200 tests and becomes HTC_ONE_DPI if 1920 meets
     * getMinimumHtcOneHeight().
     */
    public static int determineResolutionStatic(int width, int height, boolean supportsQuadHD, boolean supportsAmazonFire600, boolean supportsTabletScaled900, boolean supportsTablet1200, ResolutionMeasurer resolutionMeasurer, boolean isTVDevice)
    {
        System.err.println("Determine Resolution: isTVDevice " + isTVDevice);

        // A null measurer falls back to the DefaultResolutionMeasurer thresholds.
        if (resolutionMeasurer == null)
        {
            resolutionMeasurer = new DefaultResolutionMeasurer(); 
        }
        
        // Compare the smaller and the bigger screen dimension regardless of orientation.
        int smallerSize = Math.min(width, height);
    
        int biggerSize = Math.max(width, height);
        
        System.err.println("2017a availableWidth is " + width);
        System.err.println("2017a availableHeight is " + height);
        String currentDevice = Build.MODEL;
        
        int returnValue = 0;
        
        
        // A TV device at exactly 1080 by 1920 or 1794 returns AMAZON_TV_1080 before any other
        // test. Other TV sizes continue down the normal ladder.
        if (isTVDevice)
        {
            System.err.println("biggerSize is " + biggerSize);
            System.err.println("The Model is " + currentDevice);
            if (smallerSize == 1080 && (biggerSize == 1920 ||
                    biggerSize == 1794))
            {
                System.err.println("AMAZON_TV_1080..");
                return AMAZON_TV_1080;
            }
            else if (smallerSize == 1920 && biggerSize == 1080)
            {
                System.err.println("AMAZON_TV_1080..");
                return AMAZON_TV_1080;
            }
        }

        // NEXUS_10_DPI needs no supports flag and returns at once.
        if (smallerSize >= 1600 && biggerSize >= resolutionMeasurer.getMinimumNexus10Height())
        {
            return NEXUS_10_DPI;
        }
        else if (smallerSize >= 1440 && biggerSize >= resolutionMeasurer.getMinimumQuadHDHeight() && supportsQuadHD)
        {
            returnValue = QUAD_HD_DPI;
        }
        else if (smallerSize >= 1200 && biggerSize >= resolutionMeasurer.getMinimumTablet1200Height() && supportsTablet1200)
        {
            returnValue = TABLET_1200;
        }
        
        else if (smallerSize >= 1080 && biggerSize >= resolutionMeasurer.getMinimumHtcOneHeight())
        {
            returnValue = HTC_ONE_DPI;
        }
        else if (smallerSize >= 900 && biggerSize >= resolutionMeasurer.getMinimumTabletScaled900Height() && supportsTabletScaled900)
        {
            returnValue = TABLET_SCALED_900;
        }

        else if (smallerSize >= 720 && biggerSize >= resolutionMeasurer.getMinimumNexus7Height())
        {
        returnValue = XHDPI;
        }
        else if (smallerSize >= 600 && biggerSize >= resolutionMeasurer.getMinimumAmazonFire600Height() && supportsAmazonFire600)
        {
            returnValue = AMAZON_FIRE_600;
        }
        else if (smallerSize >= 480 && biggerSize >= resolutionMeasurer.getMinimumHDPIHeight())
        {
            returnValue = HDPI;
        }
        else if (smallerSize >= 320 && biggerSize >= resolutionMeasurer.getMinimumMDPIHeight())
        {
            returnValue = MDPI;
        }
        else if (smallerSize >= 240)
        {
            returnValue = LDPI;
        }
        else
        {
            returnValue = HDPI;
        }
    return returnValue;
    }
    
    
    /**
     * Keeps each profile whose profileFits accepts the two sides, sorts the matches by the
     * profiles' natural ordering and returns the first. As a side effect, that profile's value
     * index is written to mResolution. The returned profile is not stored in mResolutionProfile
     * here.
     */
    public static ResolutionProfile determineResolutionProfile(int width, int height, boolean isTVDevice, boolean useWidthFirstInsteadOfSmallest, Vector<ResolutionProfile> resolutionProfileVector)
    {
    	// Width should be interpreted as being the smaller dimension unless the caller asks otherwise.
        int smallerSize = Math.min(width, height);
    
        int biggerSize = Math.max(width, height);
        
        // When the flag is false, width and height go to profileFits in the order given rather
        // than as shorter and longer side.
        if (!useWidthFirstInsteadOfSmallest)
        {
        	smallerSize = width;
        	biggerSize = height;
        }
        
        System.err.println("APPSCREEN availableWidth is " + width);
        System.err.println("APPSCREEN availableHeight is " + height);
        
        Vector<ResolutionProfile> supportedResolutionProfileVector = new Vector<ResolutionProfile>();
        for (ResolutionProfile resolutionProfile: resolutionProfileVector)
        {
        	if (resolutionProfile.profileFits(smallerSize, biggerSize, isTVDevice))
        	{
        		supportedResolutionProfileVector.add(resolutionProfile);
        	}
        }
        // With no match, the HDPI profile is returned unsorted, and mResolution keeps its previous
        // value.
        if (supportedResolutionProfileVector.size() == 0)
        {
        	return HdpiResolutionProfile.getInstance();
        }
        // Sorting relies on ResolutionProfile being Comparable. Whatever its compareTo puts first
        // is the profile that wins.
        Collections.sort(supportedResolutionProfileVector);
        ResolutionProfile returnValue = supportedResolutionProfileVector.get(0);
        mResolution = returnValue.getValueIndex();
        System.err.println("APPSCREEN About to return the ResolutionProfile: " + returnValue.getClass().getName());
        return returnValue;
    }

    public Bitmap getBitmapScaled(String assetName)
    {
        return getBitmapScaled(assetName, null);
    }
    
    /**
     * Picks one loader by mResolution. The codes tested here are all distinct, so at most one
     * branch runs. Codes with no branch, such as the TV codes, return null. MDPI reads
     * mdpi_bitmaps/ with no scaling fallback, and LDPI halves the HDPI asset.
     */
    public Bitmap getBitmapScaled(String assetName, Options options)
    {
        Bitmap bitmap = null;
        if (getResolution() == ApplicationPanel.HDPI)
        {
            bitmap = getHdpiAssetBitmap(assetName, options);
        }
        
        if (getResolution() == ApplicationPanel.AMAZON_FIRE_600)
        {
            bitmap = getAmazonFire600Bitmap(assetName, options);
        }


        //This needs to be 720
        if (getResolution() == ApplicationPanel.XHDPI)
        {
            bitmap = getLargeBitmap(assetName, options);
        }
        
        if (getResolution() == ApplicationPanel.TABLET_SCALED_900)
        {
            bitmap = getTabletScaled900Bitmap(assetName, options);
        }
        
        
              
        if (getResolution() == ApplicationPanel.HTC_ONE_DPI)
        {
            bitmap = getHTCONEBitmap(assetName, options);
        }
        
        if (getResolution() == ApplicationPanel.TABLET_1200)
        {
            bitmap = getTablet1200Bitmap(assetName, options);
        }
        
        if (getResolution() == ApplicationPanel.QUAD_HD_DPI)
        {
            bitmap = getQuadHdBitmap(assetName, options);
        }
        
        if (getResolution() == ApplicationPanel.NEXUS_10_DPI)
        {
            bitmap = getNexus10Bitmap(assetName, options);
        }
        
                
        if (getResolution() == ApplicationPanel.MDPI)
        {
            bitmap = getMdpiBitmap(assetName, options);            
        }
        if (getResolution() == ApplicationPanel.LDPI)
        {
            bitmap = getScaledHDPIBitmap(assetName, 0.5f, options);            
        }
        
        if (bitmap != null)
        {        
            return bitmap;
        }
        
        return null;
    }
    
    /**
     * 720/480 = 1.5, so a 480-wide HDPI asset comes out 720 wide.
     */
    protected Bitmap get720Bitmap(int resourceId, Options options)
    {
        return getScaledHDPIBitmap(resourceId, 720f/480f, options);
    }
    
    /**
     * Uses the HTC One assets if there are any, otherwise the HDPI assets scaled by 2.25.
     * 
     * @param resourceId
     * @return
     */
    protected Bitmap getHTCONEBitmap(int resourceId, Options options)
    {
        Bitmap returnBitmap = null;
        if (hasHTCOneAssets())
        {
            returnBitmap = getAssetPathBitmap(resourceId, "htc_one_bitmaps/", options);
        }
        else
        {
            returnBitmap = getScaledHDPIBitmap(resourceId, 2.25f, options);
        }
        return returnBitmap;
    }
    
    /**
     * String counterpart of the int version. It reads htc_one_bitmaps/ when hasHTCOneAssets is
     * true, and otherwise scales hdpi_assets/ by 2.25, turning a 480-wide asset into 1080.
     */
    protected Bitmap getHTCONEBitmap(String assetName, Options options)
    {
        Bitmap returnBitmap = null;
        if (hasHTCOneAssets())
        {
            returnBitmap = getAssetPathBitmap(assetName, "htc_one_bitmaps/", options);
        }
        else
        {
            returnBitmap = getScaledHDPIBitmap(assetName, 2.25f, options);
        }
        return returnBitmap;
    }
    
    
    protected Bitmap getBitmapNew(int resourceId)
    {
        Options options = new BitmapFactory.Options();
        return getBitmapNew(resourceId, options);
    }
            
    /**
     * Tries an asset loader for HDPI, XHDPI, HTC_ONE_DPI and NEXUS_10_DPI, and decodes the Android
     * resource when that yields null or the mode has no branch. The asset loaders depend on
     * getPathForResource, which returns null in this class, so without an override every call ends
     * in the resource fallback.
     */
    protected Bitmap getBitmapNew(int resourceId, Options options)
    {
        Bitmap bitmap = null;
        
        if (getResolution() == ApplicationPanel.HDPI)
        {
            bitmap = getHdpiAssetBitmap(resourceId,options);
        }
        
        //This needs to be 720
        if (getResolution() == ApplicationPanel.XHDPI)
        {
            bitmap = getLargeBitmap(resourceId, options);
        }
        
        if (getResolution() == ApplicationPanel.HTC_ONE_DPI)
        {
            bitmap = getHTCONEBitmap(resourceId, options);
        }
                      
        if (getResolution() == ApplicationPanel.NEXUS_10_DPI)
        {
            bitmap = getNexus10Bitmap(resourceId, options);
        }
        
        
        if (bitmap != null)
        {
            return bitmap;
        }
        else 
        {
            return getBitmapFromResources(resourceId);
        }
    }
    
    public Bitmap getBitmap(int resourceId)
    {
        Options options = new BitmapFactory.Options();
        return getBitmap(resourceId, options);
    }
    
    /**
     * Each branch returns as soon as its loader succeeds. XHDPI, NEXUS_10_DPI and
     * USE_HDPI_ASSETS_DPI try assets first, and everything else decodes the resource directly.
     */
    public Bitmap getBitmap(int resourceId, Options options)
    {
        Bitmap bitmap = null;
        if (getResolution() == ApplicationPanel.XHDPI)
        {
            bitmap = getLargeBitmap(resourceId, options);
            if (bitmap != null)
            {
                return bitmap;
            }
        }
 
        if (getResolution() == ApplicationPanel.NEXUS_10_DPI)
        {
            bitmap = getNexus10Bitmap(resourceId, options);
            if (bitmap != null)
            {
                return bitmap;
            }
        }
        
        if (getResolution() == ApplicationPanel.USE_HDPI_ASSETS_DPI)
        {
            bitmap = getHdpiAssetBitmap(resourceId, options);
            if (bitmap != null)
            {
                return bitmap;
            }
        }
        
        return getBitmapFromResources(resourceId);
    }
    
    /**
     * Maps a resource id to an asset file name for the int-based loaders. Returning null here
     * makes getAssetPathBitmap(int, ...) return null, and a subclass can override it to enable
     * asset lookup by id.
     */
    public String getPathForResource(int resourceId)
    {
        return null;
    }
    
    
    
    /**
     * These overloads default the config to ARGB_8888 and dens to 0. A dens of 0 means the full
     * method applies no width cap.
     */
    public Bitmap getBitmapFromVectorDrawable(int resourceId)
    {
        return getBitmapFromVectorDrawable(resourceId, Config.ARGB_8888);
    }
    
    public Bitmap getBitmapFromVectorDrawable(int resourceId, float densityIndependentPixelSize)
    {
        return getBitmapFromVectorDrawable(resourceId, Config.ARGB_8888, densityIndependentPixelSize);
    }
    
    
    public Bitmap getBitmapFromVectorDrawable(int resourceId, Config config)
    {

        return getBitmapFromVectorDrawable(resourceId, config, 0);
    }
    
    /**
     * Renders the drawable at the given width, with the height kept to the intrinsic aspect ratio:
     * a 24×48 drawable at width 100 gives 100×200. The intrinsic size must be positive, because
     * createBitmap rejects a zero or negative height.
     */
    public Bitmap getBitmapFromVectorDrawableWithWidth(int resourceId, int width)
    {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resourceId);
        if (drawable == null)
        {
            return null;
        }
        else
        {
            float drawableAspectRatio = (float)drawable.getIntrinsicWidth()/(float)(1.0f*drawable.getIntrinsicHeight());
            int height = (int)(width/drawableAspectRatio);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }
    
    /**
     * Renders at the intrinsic pixel size, which for a vector drawable already reflects the screen
     * density. Drawables that report -1 as their intrinsic size cannot be rendered, because
     * createBitmap rejects non-positive sizes.
     */
    public Bitmap getBitmapFromVectorDrawableInstrinsic(int resourceId)
    {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resourceId);
        if (drawable == null)
        {
            return null;
        }
        else
        {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }
    
    /**
     * Multiplies the intrinsic size by scale and truncates: 24×24 at 2.5 gives 60×60. A null Float
     * throws when it is unboxed.
     */
    public Bitmap getBitmapFromVectorDrawableWithScale(int resourceId, Float scale)
    {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resourceId);
        if (drawable == null)
        {
            return null;
        }
        else
        {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            Bitmap bitmap = Bitmap.createBitmap((int)(intrinsicWidth*(scale)), (int)(intrinsicHeight*(scale)), Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }
    
    //Use this to convert...   from vector drawables - instrinsic width and height...
    
    public Bitmap getBitmapFromVectorDrawable(int resourceId, Config config, float dens)
    {
        // densityDpi is dots per inch, and 160 is the baseline at which one dp equals one pixel.
        // Dividing by it below converts the drawable's intrinsic pixels back to dp.
        float density = getContext().getResources().getDisplayMetrics().densityDpi;
        
        if (isTVDevice()) //TODO:  && LOW_DENSITY_TV_PROBLEM)
        {
            density = 240; //TODO: Let's determine this experimentally...  
            //This is the dpi of the amazon tv, which seems to report incorrectly through the Context density above.
        }
        
        // Requires mResolutionProfile to be set, because the size below multiplies by its scale.
        Drawable drawable = ContextCompat.getDrawable(getContext(), resourceId);
        
        if (drawable == null)
        {
            return null;
        }
        else
        {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            // The size follows the game's scale rather than the screen density. An intrinsic width
            // of 48 px at 480 dpi with scale 2 gives 48 × 2 × 160 / 480 = 32.
            intrinsicWidth = (int)(intrinsicWidth* mResolutionProfile.getScale()*160*1f/density);
            intrinsicHeight = (int)(intrinsicHeight* mResolutionProfile.getScale()*160/density);
            float intrinsicAspectRatio = intrinsicWidth/(intrinsicHeight*1f);
            // A positive dens caps the width at dens × density pixels. With density 480 and dens
            // 0.05, the cap is 24, which is below 32, so the bitmap becomes 24 wide with the
            // height taken from the aspect ratio.
            if (dens > 0)
            {
                int desiredWidth = (int)((dens)*density);
                int desiredHeight = (int)(desiredWidth/intrinsicAspectRatio);
                //Bigger of the sizes -- will not
                //enlarge drawable.
                //TODO:  Optimize for size?
                if (desiredWidth < intrinsicWidth) 
                {
                   intrinsicWidth = desiredWidth;
                   intrinsicHeight = desiredHeight;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, config);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        return bitmap;
        }
    }
    
    public Bitmap getBitmap(String assetName) 
    {
        Options options = new BitmapFactory.Options();
        return getBitmap(assetName, options);
    }
    
    
    /**
     * Tries the profile's assets folder first, then the HDPI asset scaled by the profile's scale.
     * Only if both give null does it fall back to the mResolution-based lookup. Without a profile
     * it goes straight to getBitmapViaMResolution.
     */
    public Bitmap getBitmap(String assetName, Options options) 
    {
        Bitmap result = null;
        if (mResolutionProfile != null)
        {
            System.err.println("APPSCREEN Attempt to get Bitmap via ResolutionProfile");
            // The folder name and file name are joined with a slash, so getAssetsFolder must
            // return the folder without a trailing one.
            result = getAssetPathBitmap(assetName, mResolutionProfile.getAssetsFolder() + "/" , options);
            if (result == null)
            {
                System.err.println("APPSCREEN ResolutionProfile bmp N/A in " + mResolutionProfile.getAssetsFolder() + "/" + assetName + ", need to scale.");
                result = getScaledHDPIBitmap(assetName, mResolutionProfile.getScale(), options);
            }
        }
        if (result == null)
        {
            result = getBitmapViaMResolution(assetName, options);
        }
        return result;
    }

    /**
     * Chooses an asset source by mResolution. Most branches return only on success and otherwise
     * fall through to later tests that cannot match the same code, so a failed load ends in null.
     * QUAD_HD_DPI, AMAZON_FIRE_600, TABLET_SCALED_900, TABLET_1200 and MDPI return whatever their
     * loader gives.
     */
    public Bitmap getBitmapViaMResolution(String assetName, Options options)
    {
    	System.err.println("APPSCREEN getBitmapViaMResolution");
        Bitmap bitmap = null;
        if (getResolution() == ApplicationPanel.AMAZON_TV_2160)
        {
            bitmap = getAmazon2160Bitmap(assetName, options);
            if (bitmap != null)
            {
                return bitmap;
            }
        }
        
        if (getResolution() == ApplicationPanel.AMAZON_TV_1080)
        {
            bitmap = getAmazon1080Bitmap(assetName, options);
            if (bitmap != null)
            {
                return bitmap;
            }
        }
        if (getResolution() == ApplicationPanel.AMAZON_TV_720)
        {
            bitmap = getAmazon720Bitmap(assetName, options);
            if (bitmap != null)
            {
                return bitmap;
            }
        }
        if (getResolution() == ApplicationPanel.XHDPI)
        {
            bitmap = getLargeBitmap(assetName, options);
            if (bitmap != null)
            {
                return bitmap;
            }
        }
        if (getResolution() == ApplicationPanel.NEXUS_10_DPI)
        {                        
            bitmap = getNexus10Bitmap(assetName, options);
            if (bitmap != null)
            {
                return bitmap;
            }
        }
        
        if (getResolution() == ApplicationPanel.QUAD_HD_DPI)
        {
            return getQuadHdBitmap(assetName, options);
        }
        if (getResolution() == ApplicationPanel.AMAZON_FIRE_600)
        {
            return getAmazonFire600Bitmap(assetName, options);
        }
        if (getResolution() == ApplicationPanel.TABLET_SCALED_900)
        {
            return getTabletScaled900Bitmap(assetName, options);
        }
        if (getResolution() == ApplicationPanel.TABLET_1200)
        {
            return getTablet1200Bitmap(assetName, options);
        }
        
        // AMAZON_TV_2160 also equals 10, so a resolution of 10 whose amazon_2160_bitmaps/ lookup
        // failed above gets a second try here in hdpi_assets/.
        if (getResolution() == ApplicationPanel.USE_HDPI_ASSETS_DPI || getResolution() == ApplicationPanel.HDPI)
        {
            bitmap = getHdpiAssetBitmap(assetName, options);
            if (bitmap != null)
            {
                return bitmap;
            }
        }
        
        if (getResolution() == ApplicationPanel.HTC_ONE_DPI)
        {
            bitmap = getHTCONEBitmap(assetName, options);
            if (bitmap != null)
            {
                return bitmap;
            }
        }
                
        // MDPI falls back from mdpi_bitmaps/ to the HDPI asset at two thirds, turning 480 into
        // 320.
        if (getResolution() == ApplicationPanel.MDPI)
        {
            //MDPI is 2/3 of the HDPI size
            bitmap = getMdpiBitmap(assetName, options);
            if (bitmap == null)
            {
                bitmap = getScaledHDPIBitmap(assetName, .6666667f, options);
            }
            return bitmap;            
        }
        // LDPI halves the HDPI asset, turning 480 into 240.
        if (getResolution() == ApplicationPanel.LDPI)
        {
            bitmap = getScaledHDPIBitmap(assetName, 0.5f, options);            
            if (bitmap != null)
            {
                return bitmap;
            }
            
        }
        return null;
    }
    
    /**
     * Each TV loader reads only its own folder and returns null when the file is missing; none of
     * them scales a fallback.
     */
    private Bitmap getAmazon720Bitmap(String assetName, Options options)
    {
        return getAssetPathBitmap(assetName, "amazon_720_bitmaps/", options);
    }

    private Bitmap getAmazon1080Bitmap(String assetName, Options options)
    {
        return getAssetPathBitmap(assetName, "amazon_1080_bitmaps/", options);
    }

    private Bitmap getAmazon2160Bitmap(String assetName, Options options)
    {
        return getAssetPathBitmap(assetName, "amazon_2160_bitmaps/", options);
    }

    
    /**
     * TODO:  Why is mdpi not just scaled HDPI?
     * @param assetName
     * @return
     */
    private Bitmap getMdpiBitmap(String assetName, Options options)
    {
        // No scaling fallback here. getBitmapViaMResolution adds one, but getBitmapScaled does
        // not.
        return getAssetPathBitmap(assetName, "mdpi_bitmaps/", options);
    }

    /**
     * Loads the bitmap from the nexus_bitmaps asset folder.
     * 
     * @param resourceId
     * @return
     */
    public Bitmap getLargeBitmap(int resourceId, Options options)
    {
        // Used for XHDPI. A missing file yields null, and callers then fall back to other sources.
        return getAssetPathBitmap(resourceId, "nexus_bitmaps/", options);
    }
    
    public Bitmap getLargeBitmap(String assetName, Options options)
    {
        return getAssetPathBitmap(assetName, "nexus_bitmaps/", options);
    }


    /**
     * Upper-cases Build.MANUFACTURER and checks whether it contains the literal in the code. A
     * null manufacturer or any exception gives false.
     */
    public static boolean isAmazonDevice()
    {
        boolean returnValue = false;
        try
        {
            String manufacturerString = Build.MANUFACTURER;
            String modelString = Build.MODEL;
            
            if (manufacturerString == null)
            {
                return false;
            }
            returnValue = manufacturerString.toUpperCase().contains("AMAZON");
        }
        catch (Exception e)
        {
            returnValue = false;
        }
         return returnValue;
    }


    
    /**
     * Uses the tablet 1200 assets if there are any, otherwise scales the HDPI assets.
     */
    protected Bitmap getTablet1200Bitmap(int resourceId, Options options)
    {
        Bitmap bitmap = getAssetPathBitmap(resourceId,"tablet1200Bitmaps/", options);
        if (bitmap == null)
        {
            bitmap = getScaledHDPIBitmap(resourceId,1.25f,options);
        }
        return bitmap;
    }
    
    /**
     * Uses the scaled tablet 900 assets if there are any, otherwise scales the HDPI assets.
     * @param resourceId
     * @param options
     * @return
     */
    protected Bitmap getTabletScaled900Bitmap(int resourceId, Options options)
    {
    	Bitmap bitmap = getAssetPathBitmap(resourceId, "tabletScaled900Bitmaps/",options);
    	if (bitmap == null)
    	{
            bitmap = getScaledHDPIBitmap(resourceId,1.25f,options);
    	}
    	return bitmap;
    }
    
    protected Bitmap getAmazonFire600Bitmap(int resourceId, Options options)
    {
    	Bitmap bitmap = getAssetPathBitmap(resourceId, "amazonFire600Bitmaps/", options);
    	if (bitmap == null)
    	{
            bitmap = getScaledHDPIBitmap(resourceId,1.25f,options);
    	}
    	return bitmap;
    }
    
    
    /**
     * Uses the Nexus 10 assets if there are any, otherwise the HDPI
     * assets scaled up by a factor of 10/3.
     * @param resourceId
     * @return
     */
    protected Bitmap getNexus10Bitmap(int resourceId, Options options)
    {
        Bitmap bitmap = null;
        
        if (hasNexus10Assets())
        {
            bitmap = getAssetPathBitmap(resourceId,"nexus_10_bitmaps/", options); 
        }
        else
        {
            // Example of the fallback: a 480-wide HDPI asset becomes 480 × 10/3 = 1600 wide.
            bitmap = getScaledHDPIBitmap(resourceId, SCALE_FACTOR_NEXUS_10,options);
        }   
        return bitmap;
    }
    
    
    /**
     * Reads amazon_fire_600_bitmaps/, otherwise scales the HDPI asset so that 480 becomes 480 ×
     * 1.25 = 600.
     */
    protected Bitmap getAmazonFire600Bitmap(String assetName, Options options)
    {
        Bitmap bitmap = getAssetPathBitmap(assetName,"amazon_fire_600_bitmaps/", options);
        if (bitmap == null)
        {
          //In this case, we will scale the HDPI by 10/8
        	bitmap = getScaledHDPIBitmap(assetName, SCALE_FACTOR_AMAZON_FIRE_600,options);
        }   
        return bitmap;
    }
    
    
    /**
     * With the 15/8 fallback, a 480-wide HDPI asset becomes 900 wide.
     */
    protected Bitmap getTabletScaled900Bitmap(String assetName, Options options)
    {
        Bitmap bitmap = getAssetPathBitmap(assetName,"tablet_scaled_900_bitmaps/", options);
        if (bitmap == null)
        {
          //In this case, we will scale the HDPI by 15/8
          bitmap = getScaledHDPIBitmap(assetName, SCALE_FACTOR_TABLET_SCALED_900,options);
        }
        return bitmap;
    }
    
    /**
     * Reads tablet_1200_bitmaps/, otherwise scales the HDPI asset by 10/4, turning 480 into 1200.
     */
    protected Bitmap getTablet1200Bitmap(String assetName, Options options)
    {
        Bitmap bitmap = getAssetPathBitmap(assetName,"tablet_1200_bitmaps/", options);
        if (bitmap == null)
        {
            bitmap = getScaledHDPIBitmap(assetName, SCALE_FACTOR_TABLET_1200,options);
        }        
        return bitmap;
    }
    
    /**
     * Uses the Nexus 10 assets if there are any, otherwise the HDPI
     * assets scaled up by a factor of 10/3.
     * @param assetName
     * @return
     */
    protected Bitmap getNexus10Bitmap(String assetName, Options options)
    {
        Bitmap bitmap = null;
        
        if (hasNexus10Assets())
        {
            bitmap = getAssetPathBitmap(assetName,"nexus_10_bitmaps/", options); 
        }
        else
        {
        	//In this case, we will scale the HDPI by 10/3
            bitmap = getScaledHDPIBitmap(assetName,SCALE_FACTOR_NEXUS_10, options);
        }   
        return bitmap;
    }
    
    
    

    /**
     * No scaling fallback. A missing file returns null, which getBitmapViaMResolution passes on
     * unchanged.
     */
    protected Bitmap getQuadHdBitmap(String assetName, Options options)
    {
        return getAssetPathBitmap(assetName,"quad_hd_bitmaps/", options);
    }
    
    /**
     * Loads from hdpi_assets/ and resizes through scaleBitmap. A missing asset gives null, because
     * scaleBitmap passes null through.
     */
    protected Bitmap getScaledHDPIBitmap(String assetName, float scale, Options options)
    {
        Bitmap originalBitmap = getAssetPathBitmap(assetName,"hdpi_assets/", options);
        Bitmap scaledBitmap = scaleBitmap(originalBitmap, scale); 
        return scaledBitmap;
    }
    
    protected Bitmap getScaledHDPIBitmap(int resourceId, float scale, Options options)
    {
        Bitmap originalBitmap = getAssetPathBitmap(resourceId,"hdpi_assets/", options);
        Bitmap scaledBitmap = scaleBitmap(originalBitmap, scale);
        
        return scaledBitmap;
    }
    
    /**
     * Rounds each side separately and resizes without filtering. A 480×800 bitmap at 1.5 becomes
     * 720×1200 with nearest-neighbour sampling.
     */
    protected Bitmap scaleBitmapViaCreateScaledBitmap(Bitmap originalBitmap, float scale)
    {
    	if (originalBitmap == null)
        {
    		return null;
        }
        int defaultWidth = originalBitmap.getWidth();
        int defaultHeight = originalBitmap.getHeight();
        int scaledWidth = Math.round(defaultWidth*scale);
        int scaledHeight = Math.round(defaultHeight*scale);
                
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, scaledWidth, scaledHeight, false);
        return scaledBitmap;
    }
    
    /**
     * @param initialBitmap The bitmap to be scaled.
     * @param scale   The desired scale for the bitmap
     * @return The scaled bitmap.
     */
    public Bitmap scaleBitmap(Bitmap initialBitmap, float scale)
    {
        if (initialBitmap == null)
        {
            return null;
        }
        // Example: a 480-wide asset at scale 2.25 gives Math.round(1080.0) = 1080.
        int defaultWidth = initialBitmap.getWidth();
        // Only the width is computed here; resizeBitmap2 derives the height from the aspect ratio.
        // Each call creates its own RenderScript context and destroys it once the bitmap is scaled.
        int scaledWidth = Math.round(defaultWidth*scale);
        RenderScript rs = RenderScript.create(getContext());
        Bitmap scaledBitmap = resizeBitmap2(rs, initialBitmap, scaledWidth);
        rs.destroy();
        return scaledBitmap;
    }
    
    /**
     * Blurs the bitmap according to the downscale factor and then resizes it bicubically.
     */
    public static Bitmap resizeBitmap2(RenderScript rs, Bitmap bmpOriginal, int newWidth)
    {
        // Blur strength grows with the downscale factor and is clamped to (0, 25], the range
        // ScriptIntrinsicBlur.setRadius accepts. Going from 1440 to 480 wide is a factor of 3,
        // giving 3/π × 2.5 − 1.5 ≈ 0.89. Enlarging 480 to 1080 is a factor of 0.44: the formula
        // goes negative and the clamp leaves 0.0001, so upscaling is effectively unblurred.
        Bitmap bmpResult = null;
        Config c = bmpOriginal.getConfig();
        
        int originalWidth = bmpOriginal.getWidth();
        int originalHeight = bmpOriginal.getHeight();
        // Keeps the aspect ratio and truncates: 480×800 resized to 1080 wide gives 1080 / 0.6 =
        // 1800 high.
        int newHeight = (int) (newWidth / ((float)originalWidth / (float)originalHeight));
        System.err.println("APPSCREEN resizeBitmap2() Scaled bmp will be " + newWidth + "x" + newHeight);
        
        float downscaleFactor = (float)originalWidth/newWidth;
        
        float stdDevPixels  = 2.5f;
        float stdDev = Math.min(25, Math.max(0.0001f, downscaleFactor/3.1415927f*stdDevPixels - 1.5f));
         
        ScriptIntrinsicBlur sblurrer = null;
        
        if (bmpOriginal != null)
        {
            // The blur writes into aDest, which has the source allocation's type. The resize then
            // reads aDest into an allocation sized to the new dimensions.
            Allocation amain = Allocation.createFromBitmap(rs, bmpOriginal);
            Allocation aDest = Allocation.createTyped(rs, amain.getType());
            
            sblurrer = ScriptIntrinsicBlur.create(rs, amain.getElement());
            sblurrer.setRadius(stdDev);
            sblurrer.setInput(amain);
            sblurrer.forEach(aDest);
            
            amain.destroy();
            sblurrer.destroy();
            
            // The result bitmap shares the source's config, so the final copy matches the
            // allocation's element type.
            bmpResult = Bitmap.createBitmap(newWidth, newHeight, c);

            Allocation aResultDest = Allocation.createTyped(rs, Type.createXY(rs, aDest.getElement(), newWidth, newHeight));
           

            ScriptIntrinsicResize resizer = ScriptIntrinsicResize.create(rs);
            resizer.setInput(aDest);
            resizer.forEach_bicubic(aResultDest);
           
            
            aResultDest.copyTo(bmpResult);
            
            // Every allocation and script created here is destroyed after its last use. rs itself
            // belongs to the caller, which destroys it.
            aDest.destroy();
            aResultDest.destroy();
            resizer.destroy();
        }
        return bmpResult;
    }

    /**
     * Scales with a matrix and no filtering, then recycles initialBitmap. The caller must not use
     * the bitmap it passed in after this returns.
     */
    public Bitmap scaleBitmapViaMatrix(Bitmap initialBitmap, float scale)
    {
        if (initialBitmap == null)
        {
    		return null;
        }
        int defaultWidth = initialBitmap.getWidth();
        int defaultHeight = initialBitmap.getHeight();
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        Bitmap bitmap = Bitmap.createBitmap(initialBitmap, 0, 0, defaultWidth, defaultHeight, m, false);
        initialBitmap.recycle();
        return bitmap;
    }
    
    
    /**
     * TODO: Change this to getHDPIAssetBitmap
     * @param resourceId
     * @return
     */
    public Bitmap getHdpiAssetBitmap(int resourceId, Options options)
    {
        return getAssetPathBitmap(resourceId,"hdpi_assets/", options);
    }
    
    /**
     * TODO: Change this to getHDPIAssetBitmap
     * @param assetName
     * @return
     */
    public Bitmap getHdpiAssetBitmap(String assetName, Options options)
    {
        return getAssetPathBitmap(assetName,"hdpi_assets/", options);
    }
    
    /**
     * Resolves the id to a file name through getPathForResource. A null name there makes the
     * String overload return null.
     */
    public Bitmap getAssetPathBitmap(int resourceId, String path, Options options)
    {
        String resourceName = getPathForResource(resourceId);
        Bitmap bitmap = getAssetPathBitmap(resourceName, path, options);
        return bitmap;
    }
    
    /**
     * Opens path + resourceName from the APK assets and decodes it with the given options. A blank
     * name gives null. Any error, including a missing file or running out of memory, is printed
     * and also gives null, which callers treat as a signal to try the next source. path must end
     * in a slash, because the strings are joined directly.
     */
    public Bitmap getAssetPathBitmap(String resourceName, String path, Options options)
    {
        if (resourceName == null || resourceName.trim().equals(""))
        {
            return null;
        }
        Bitmap result;
        AssetManager assetManager = getContext().getAssets();
        String fullPath = path + resourceName;
        // try-with-resources closes the asset stream whether or not decoding succeeds.
        try (InputStream inputStream = assetManager.open(fullPath))
        {
            result = BitmapFactory.decodeStream(inputStream, null, options);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            result = null;
        }
        
        return result;
    }
    
    public Bitmap getBitmapFromResources(int resourceId)
    {
        return getBitmapFromResources(getContext(), resourceId);
    }
    /**
     * BitmapFactory.decodeResource returns null when the resource cannot be decoded as an image.
     */
    public static Bitmap getBitmapFromResources(Context context, int resourceId)
    {
        Bitmap result;
        
        result = BitmapFactory.decodeResource(context.getResources(), resourceId);
        return result;
    }

    /**
     * Draws the image once through a Paint carrying filter into a new ARGB_8888 bitmap of the same
     * size. The input bitmap is left untouched.
     */
    public static Bitmap createBitmapFromFilter(Bitmap image, ColorFilter filter)
    {
        Paint paint = new Paint();
        paint.setColorFilter(filter);
        Bitmap targetBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        canvas.drawBitmap(image, 0, 0, paint);
        return targetBitmap;
    }
    
    /**
     * Builds a 20-float array in ColorMatrix layout that scales red, green and blue by the ratio
     * of destination to source channel and keeps alpha. A source red of 200 and a destination red
     * of 100 put 0.5 in the first slot, so sourceColor drawn through the matrix comes out as
     * destColor.
     */
    public static float[] getMatrixFromColorAndSource(int destColor, int sourceColor)
    {
    	float destRed = Color.red(destColor);
    	float destBlue = Color.blue(destColor);
    	float destGreen = Color.green(destColor);
    	
    	float sourceRed = Color.red(sourceColor);
    	float sourceBlue = Color.blue(sourceColor);
    	
    	
    	float[] floatArray = { destRed/sourceRed, 0,0,0,0,
    						   0, destGreen/Color.green(sourceColor),0,0,0,
    						   0,0,destBlue/sourceBlue,0,0,
    						   0,0,0,1,0};
    	return floatArray;
    }

    /**
     * Every context use in this class goes through the parent view, including assets, toasts,
     * vector drawables and RenderScript. setParentView therefore changes it for all later calls.
     */
    public Context getContext()
    {
        return mParentView.getContext();
    }

    public void setParentView(View parentView)
    {
        this.mParentView = parentView;
    }
     
    
    /**
     * Removes each listed pattern in array order with String.replaceAll. Entries are therefore
     * matched as regular expressions, and each one works on the output of the earlier ones.
     * Example: "a<b>c" becomes "abc". str must not be null.
     */
    public static String makeXssSafe(String str)
    {
        String[] xssArray = {"jav&#x0A;ascript:",
                "jav&#x0D;ascript:",
                "jav&#x09;ascript:",
                "<!-",
                "<",
                ">",
                "%3C",
                "&lt",
                "&lt;",
                "&LT",
                "&LT;",
                "&#60",
                "&#060",
                "&#0060",
                "&#00060",
                "&#000060",
                "&#0000060",
                "&#60;",
                "&#060;",
                "&#0060;",
                "&#00060;",
                "&#000060;",
                "&#0000060;",
                "&#x3c",
                "&#x03c",
                "&#x003c",
                "&#x0003c",
                "&#x00003c",
                "&#x000003c",
                "&#x3c;",
                "&#x03c;",
                "&#x003c;",
                "&#x0003c;",
                "&#x00003c;",
                "&#x000003c;",
                "&#X3c",
                "&#X03c",
                "&#X003c",
                "&#X0003c",
                "&#X00003c",
                "&#X000003c",
                "&#X3c;",
                "&#X03c;",
                "&#X003c;",
                "&#X0003c;",
                "&#X00003c;",
                "&#X000003c;",
                "&#x3C",
                "&#x03C",
                "&#x003C",
                "&#x0003C",
                "&#x00003C",
                "&#x000003C",
                "&#x3C;",
                "&#x03C;",
                "&#x003C;",
                "&#x0003C;",
                "&#x00003C;",
                "&#x000003C;",
                "&#X3C",
                "&#X03C",
                "&#X003C",
                "&#X0003C",
                "&#X00003C",
                "&#X000003C",
                "&#X3C;",
                "&#X03C;",
                "&#X003C;",
                "&#X0003C;",
                "&#X00003C;",
                "&#X000003C;",
                "<",
                "<"
               };
    
        String returnString = str;
        for (int i = 0; i < xssArray.length; i++)
        {
            returnString = returnString.replaceAll(xssArray[i], "");
           
        }
        return returnString;
    }
    
    /**
     * 
     * @param assets
     * @param pathName
     * @param fallbackTypeface - The Typeface to return if loading the font file fails.
     * @return
     */
    public static Typeface createTypefaceFromAssets(AssetManager assets, String pathName, Typeface fallbackTypeface)
    {
        // Any Throwable from createFromAsset, such as a missing file, returns fallbackTypeface.
        // The log line calls getClass on the fallback, so it must be non-null.
        Typeface returnFace = null;
        try
        {
             returnFace = Typeface.createFromAsset(assets, pathName);   
        }
        catch (Throwable e)
        {
            System.err.println(e.getMessage() + " loading Typeface "
                + pathName + " from Assets. Will return the backup Typeface of " + fallbackTypeface.getClass().getName());

            returnFace = fallbackTypeface;
        }

        return returnFace;

    }

    /**
     * Delegates with the panel's own mSoundManager.
     */
    @Override
    public int playSound(String assetName)
    {
        return playSound(mSoundManager, assetName);
    }
    
    /**
     * The disabled check comes first, so a null soundManager does no harm while effects are off.
     * Otherwise the manager's stream id is returned for a later stopSound.
     */
    public int playSound(SoundManager soundManager, String assetName)
    {
        if (!mPlaySoundEffects)
        {
            System.err.println("Sound effects are disabled");
            return SOUND_EFFECTS_DISABLED_ID;
        }
        return soundManager.playSound(assetName);
    }
    
    /**
     * Returns at once and calls cancel on a new thread, so cancellation may not have happened yet
     * when this method returns.
     */
    public static void cancelTimer(final CountDownTimer countDownTimer)
    {
        if (countDownTimer == null)
        {
            return;
        }
        //Run this via a separate thread:  Posting to queue may also block
        final Thread t = new Thread()
        {
            public void run()
            {
                if (countDownTimer != null)
                {
                    countDownTimer.cancel();
                }
            }
        };
        t.start();        
    }
    
    /**
     * Skips the id that playSound returns when effects are off, so that value never reaches the
     * sound manager.
     */
    public void stopSound(int sound_id)
    {
        if (sound_id != SOUND_EFFECTS_DISABLED_ID)
        {
        	mSoundManager.stopSoundPool(sound_id);
        }
    }

    /**
     * Same flow as toggleHapticFeedback: flip the flag, commit it, then show a toast, so it must
     * also run on a Looper thread.
     */
    public void toggleSoundEffects()
    {
        
        mPlaySoundEffects = !mPlaySoundEffects;
        
        saveSoundEffectPreference(mPlaySoundEffects);
        
        if (mPlaySoundEffects)
        {
            showToast("Sound Effects On");
        }
        else
        {
            showToast("Sound Effects Off");
        }
    }
    
    /**
     * Defaults to POST, so postData is sent as the request body.
     */
    public static String getRemoteXML(String urlString, String cookieString, String postData) throws Exception
    {
        return getRemoteXML(urlString, cookieString, postData, true);
    }
    
    /**
     * Opens the connection with a connect timeout and an optional Cookie header, and sends
     * postData as the body when doPost is true. Status 500 throws an Exception whose message comes
     * from the error body or the status text. Status 204 returns null. Any other status returns
     * the body as a string. An IOException along the way is rethrown as a plain Exception carrying
     * only its message.
     */
    public static String getRemoteXML(String urlString, String cookieString, String postData, boolean doPost) throws Exception
    {
        System.err.println("getRemoteXML() URL: " + urlString);
        HttpURLConnection connection = null;
        
        try
        {
            URL phpURL = new URL(urlString);
            URLConnection urlConnection = phpURL.openConnection();
            urlConnection.setConnectTimeout(ApplicationPanel.NETWORK_TIMEOUT);
            // A null or blank cookie string adds no Cookie header.
            if (cookieString != null && !cookieString.trim().equals(""))
            {
                urlConnection.setRequestProperty("Cookie", cookieString);
            }
              
            // http and https URLs yield an HttpURLConnection, on which the method and status calls
            // below operate.
            if (urlConnection instanceof HttpURLConnection)
            {
                connection = (HttpURLConnection) urlConnection;
            }
            
           
            if (doPost)
            {
                connection.setRequestMethod("POST");
            }
            else
            {
                connection.setRequestMethod("GET");
            }
            connection.setDoInput(true);
            // Output is enabled for a POST alone: a connection with output sends a GET as a POST.
            connection.setDoOutput(doPost);
    
            if (doPost)
            {
                // writeBytes writes only the low byte of each char, so postData goes out as
                // single-byte characters.
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(postData);
                wr.flush();
                wr.close();
            }
            if (connection != null && connection.getResponseCode() == 500)
            {
                System.err.println("Object requested from " + urlString + " not found!");
                String server = connection.getHeaderField("Server");
                String responseMessage = connection.getResponseMessage();
                String errorString = null;
                // When the Server header is missing or lacks the literal tested here, the error
                // body is read. If the status text is the generic "Internal Server Error", the
                // body is both logged and thrown. Otherwise the status text is thrown and the body
                // is logged. When the literal is present, the status text is both logged and
                // thrown.
                if (server == null || server.indexOf("Coyote") <= -1)
                {
                    errorString = ClientServerIO.readStringFromInputStream(connection.getErrorStream());
                    if (responseMessage.equalsIgnoreCase("Internal Server Error"))
                    {
                        responseMessage = errorString;
                    }
                    else
                    {
                        String tempString = responseMessage;
                        responseMessage = errorString;
                        errorString = tempString;
                    }
                }
                else
                {
                    errorString = responseMessage;
                }
                
                System.err.println(responseMessage);
                // This Exception is not an IOException, so it passes the catch below unchanged.
                throw new Exception(errorString);
            
            }
            if (connection != null && connection.getResponseCode() == 204)
            {
                return null;
            }

            // For HTTP, urlConnection and connection are the same object, so this reads the body
            // of the request sent above.
            return ClientServerIO.readStringFromInputStream(urlConnection.getInputStream());

        }
        catch (IOException e)
        {
            System.err.println("Object requested from " + urlString + " not found!");
            throw new Exception(e.getMessage());
        }
    }
}
