/*
 * Base activity for the word search game; it ties ad consent, remote config and the game layout to
 * the Android lifecycle. onCreate sets the static TV flag and has the subclass create both ad
 * handlers before initConsent, because consent can start the ads SDK at once. It then creates the
 * Firebase interface and posts fetchConfig, which ends in performPostFetchEvents. That method
 * builds the grid view and footer, then either the phone or the TV layout, and starts the game.
 * mWordGridView stays null until then, so methods that reach it earlier must check for null or are
 * only reached later.
 */
package net.priralia.wordsearch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.GoogleMobileAdsHelper;
import net.priralia.firebaselibrary.FirebaseConfigEnabled;
import net.priralia.firebaselibrary.FirebaseInterface;
import net.priralia.firebaselibrary.FirebaseStub;

public abstract class AbstractWordSearchActivity
        extends Activity
        implements FirebaseConfigEnabled,
                   FooterSizeListener
{

    /**
     * Static, so every instance reads whatever the last onCreate stored from determineTVDevice.
     */
    public static boolean mTVDevice = false;

    public boolean isTVDevice(){
        return mTVDevice;
    }

    public boolean useAdmobBanner(){
        return true;
    }


    /**
     * Kept in a field because the form callback in initConsent reads it again after the form
     * closes.
     */
    private ConsentInformation consentInformation;
    /**
     * Guard that lets initializeMobileAdsSdk run its body at most once; initConsent can call it
     * both synchronously and from the consent form callback.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);


    protected abstract boolean useAdmobInterstitial();

    protected AbstractWordSearchBannerAdHandler mBannerAdHandler;



    protected abstract void createBannerAdHandler();

    /**
     * The 444444 bitmap goes to the white and highlight themes and to mSettingsBitmap; the BBBBBB
     * one goes to the other four themes.
     */
    protected abstract int get444444SettingsButtonResourceId();
    protected abstract int getBBBBBBSettingsButtonResourceId();

    protected abstract String getAmazonAdKey();
    protected abstract String getFacebookBannerPlacementId();

    /**
     * Gates requestNewInterstitial and is set true only by initializeMobileAdsSdk or
     * initializeAdsOld.
     */
    private boolean mAllowAds = false;
    private boolean mAllowPersonalizeAds = false;


    /**
     * onCreate locks TV devices to landscape and all others to portrait.
     */
    public void forcePortrait(){
        System.err.println("forcePortrait");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    public void forceLandscape(){
        System.err.println("forceLandscape");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * True only when GoogleMobileAdsHelper reports a test device.
     */
    public boolean useFacebookBanner(){
        if(GoogleMobileAdsHelper.isTestDevice(this)){
            return true;
        }
        return false;
    }


    public void onStop(){
        System.err.println("LIFECYCLE: onStop()");
        super.onStop();
    }


    /**
     * Hides the system controls again on every resume, then forwards the resume to the banner; an
     * exception from the handler is printed and swallowed so the lifecycle call still completes.
     */
    public void onResume(){
        System.err.println("LIFECYCLE: onResume()");
        super.onResume();
        ApplicationPanel.hideDefaultControls(this);
        try{
            if(mBannerAdHandler != null) {
                mBannerAdHandler.onResume();
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The banner is paused before super.onPause, mirroring onResume where it resumes after super.
     */
    public void onPause(){
    	System.err.println("LIFECYCLE: onPause()");
        try{
            if(mBannerAdHandler != null) {
                mBannerAdHandler.onPause();
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        super.onPause();

    }

    /**
     * The banner is torn down before super.onDestroy, and a failure there does not stop the super
     * call.
     */
    public void onDestroy() {
    	System.err.println("LIFECYCLE: onDestroy()");
        try{
            if(mBannerAdHandler != null) {
                mBannerAdHandler.onDestroy();
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Takes the ad permissions as arguments instead of setting both to true. On non-TV devices it
     * stores them and requests a banner and an interstitial only when allowAds is true. It has no
     * once-only guard.
     */
    public void initializeAdsOld(boolean allowAds, boolean allowPersonalizeAds){
    	if(!isTVDevice()){
            mInterstitialHandler.setDoneWithInterstitialListener(mWordGridView, mAllowPersonalizeAds);
            this.mAllowAds = allowAds;
            this.mAllowPersonalizeAds = allowPersonalizeAds;
            if(allowAds){
                mBannerAdHandler.makeRequest(allowAds, allowPersonalizeAds);
                requestNewInterstitial(mAllowPersonalizeAds);
            }
    	}

    }

    /**
     * Created by the subclass in createInterstitialHandler during onCreate, before initConsent may
     * use it.
     */
    protected AbstractWordSearchInterstitialHandler mInterstitialHandler;


    protected abstract AbstractWordGridView createWordGridView(SharedPreferences settings);

    /**
     * Null until performPostFetchEvents runs after the config fetch.
     */
    protected AbstractWordGridView mWordGridView;

    /**
     * Requires mBannerAdHandler, which onCreate creates.
     */
    public int getMaxBannerAdHeight(){
        return mBannerAdHandler.getExpectedBannerHeight(this);
    }

    /**
     * True when Build.MODEL contains "AFT" or when isTVDebugDevice matches.
     */
    public boolean determineTVDevice() {
        String model = Build.MODEL;

        return (model.contains("AFT") || isTVDebugDevice());
	}

    /**
     * True only on a device that GoogleMobileAdsHelper reports as a debugging device and whose
     * model string contains one of the two listed substrings.
     */
    public boolean isTVDebugDevice(){
        String buildModel = Build.MODEL;
        System.err.println("AHARMSCREEN buildModel is " + Build.MODEL);

        boolean debugDevice = GoogleMobileAdsHelper.isDebuggingDevice(this);
        if(debugDevice) {
            if (buildModel.contains("Google Nexus 5X - 7.0.0 - API 24 - 1080x1920")
                    || buildModel.contains("HTC")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    protected FirebaseInterface mFirebaseInterface;

    /**
     * Protected and non-final, so a subclass can replace the stub with a working implementation;
     * onCreate calls it before initialize and fetchConfig.
     */
    protected void createFirebaseInterface(){
        mFirebaseInterface = new FirebaseStub();
    }

    /**
     * Created only by createLinearLayout, so it stays null on TV devices.
     */
    WordSearchOptionView mOptionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.err.println("AHARMSCREEN : " + this.getClass().getName() + " onCreate()");

        // Both ad handlers and the TV flag must be set before initConsent, because consent can
        // already allow ads during this call and initializeMobileAdsSdk uses them.
        mTVDevice = determineTVDevice();
        System.err.println("AHARMSCREEN mTVDevice is " + mTVDevice);
        createBannerAdHandler();
        createInterstitialHandler();
        initConsent();


        // From API 28 on, and unless running under Chromebook window management, the window may
        // draw into the short-edge cutout area. addTopAndBottomMargins later adds space for that
        // area.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            if (!ApplicationPanel.hasChromebookWindowManagement(this)) {
                ApplicationPanel.hideDefaultControls(this);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        }

        // Also read by getSettingsButtonHeight and passed to the option view.
        mSettingsBitmap = ApplicationPanel.getBitmapFromResources(this, get444444SettingsButtonResourceId());

        ApplicationPanel.determineHighContrast(this);
        ApplicationPanel.gAMAZON_TV_1080_RATIO = 2.0f;

        if(isTVDevice()){
            forceLandscape();
        } else {
            forcePortrait();
        }

        // Must run before the posted fetchConfig, which calls into mFirebaseInterface.
        createFirebaseInterface();
        mFirebaseInterface.initialize(this);

        // Posting defers the fetch until after onCreate returns. performPostFetchEvents is then
        // reached through the Firebase interface, which receives this activity as the listener, or
        // directly if fetchConfig throws.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                fetchConfig();
            }
        });

    }

    /**
     * Starts an async consent update. On success it shows the form if required, and once the form
     * is done it starts the ads SDK if ads are allowed. The check after the request also starts
     * the SDK right away when earlier stored consent already allows ads. Errors are only printed.
     */
    public void initConsent() {
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            this,
                            loadAndShowError -> {
                                if (loadAndShowError != null) {
                                    System.err.println("CONSENT: " + loadAndShowError.getErrorCode() + loadAndShowError.getMessage());
                                }
                                if (consentInformation.canRequestAds()) {
                                    initializeMobileAdsSdk();
                                }
                            });
                },
                requestConsentError -> {
                    System.err.println("CONSENT: " + requestConsentError.getErrorCode() + requestConsentError.getMessage());
                });

        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }
    }

    /**
     * getAndSet returns the old value, so the first call sees false and goes on while every later
     * call returns. When this runs from onCreate, mWordGridView can still be null;
     * performPostFetchEvents registers the listener again.
     */
    private void initializeMobileAdsSdk() {

        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        MobileAds.initialize(this);

        if(!isTVDevice()){
            mInterstitialHandler.setDoneWithInterstitialListener(mWordGridView, mAllowPersonalizeAds);
            this.mAllowAds = true;
            this.mAllowPersonalizeAds = true;
            mBannerAdHandler.makeRequest(mAllowAds, mAllowPersonalizeAds);
            requestNewInterstitial(mAllowPersonalizeAds);
        }
    }

    /**
     * Requires the interface that onCreate creates.
     */
    public String getFirebaseConfigValue(String key){
        return mFirebaseInterface.getFirebaseConfigValue(key);

    }

    /**
     * Builds the whole game UI. The footer must be attached to the grid view before
     * createLinearLayout or createTVLayout adds it to a parent. loadOrStartGame runs last, when
     * the views are in place.
     */
    @Override
    public void performPostFetchEvents(){
        System.err.println("AHARMSCREEN performPostFetchEvents");
        // Mode 0 is MODE_PRIVATE; the grid view reads its saved state from these preferences.
        SharedPreferences settings = getPreferences(0);
        mWordGridView = createWordGridView(settings);

        if (!isTVDevice()) {
            mWordGridView.resolutionHasAds();
            // The ads SDK may have started before the grid view existed.
            mInterstitialHandler.setDoneWithInterstitialListener(mWordGridView, mAllowPersonalizeAds);
        }


        // The field is typed WordSearchWordListFooter, so TVWordListView must be a subclass of it.
        if(!isTVDevice()) {
            mFooter = new WordSearchWordListFooter(this);
        } else {
            System.err.println("AHARMSCREEN about to create the TV Word ListView");
            mFooter = new TVWordListView(this);
        }
        mWordGridView.setFooter(mFooter);
        if(!isTVDevice()) {
            createLinearLayout();
        } else {System.err.println("AHARMSCREEN about to create the TV Layout");
            createTVLayout();
        }

        mWordGridView.loadOrStartGame();


    }

    /**
     * Passes this activity as both context and config listener. Any exception builds the UI
     * directly, so the game still starts without remote config.
     */
    private void fetchConfig() {
        try {
            mFirebaseInterface.fetchConfig(this, this);
        } catch (Exception e){
            performPostFetchEvents();
        }

    }

    private WordSearchWordListFooter mFooter;
    private LinearLayout mBottomMargin;
    private LinearLayout mTopMargin;

    /**
     * From API 28 on, the margins are added here, since getRootWindowInsets needs an attached
     * view; below that, createLinearLayout adds them.
     */
    @Override
    public void onAttachedToWindow() {
        System.err.println("AHARMSCREEN onAttachedToWindow");
        super.onAttachedToWindow();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            addTopAndBottomMargins();
        }
    }

    /**
     * The top margin starts at 1.1 times the cutout's safe top inset, truncated: an inset of 100
     * gives 110. It stays 0 below API 28 or with no cutout. Every exception is swallowed, so
     * missing insets or an unbuilt layout simply leave no margin.
     */
    private void addTopAndBottomMargins(){
        try {
            System.err.println("AHARMSCREEN addTopAndBottomMargins");
            int topMarginInitialHeight = 0;
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                DisplayCutout displayCutout = null;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {

                    WindowInsets rootWindowInsets = getWindow().getDecorView().getRootWindowInsets();
                    displayCutout = rootWindowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        int safeInsetTop = displayCutout.getSafeInsetTop();
                        int safeInsetBottom = displayCutout.getSafeInsetBottom();
                        System.err.println("DisplayCutout, safeInsetTop: " + safeInsetTop);
                        System.err.println("DisplayCutout, safeInsetBottom: " + safeInsetBottom);
                        topMarginInitialHeight = (int) (safeInsetTop * 1.1);
                    }

                }
            }

            Resources resources = getResources();

            boolean hasSoftNavBar = ApplicationPanel.hasSoftNavBar(resources);
            if(hasSoftNavBar){
                int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                if (id > 0) {
                    resources.getDimensionPixelSize(id);
                }
            }

                // addTopMargin itself does nothing while mWordGridView is still null.
                if(resolutionHasTopMargin()) {
                    addTopMargin(topMarginInitialHeight);
                }
        } catch (Exception e){

        }
    }

    /**
     * Screens narrower than 480 by ApplicationPanel.getScreenSizeW get no top margin: 479 gives
     * false, 480 gives true.
     */
    private boolean resolutionHasTopMargin(){
        if(ApplicationPanel.getScreenSizeW(this) < 480){
            return false;
        } else {
            return true;
        }
    }


	/**
	 * Read with myScroll by the one-shot layout listener in createLinearLayout to size
	 * adGridSpacer.
	 */
	LinearLayout mScrollHolder;
    private HorizontalScrollView myScroll;
    LinearLayout adGridSpacer;
    LinearLayout gridFooterSpacer;

    private LinearLayout mRootLinearLayout;
    ViewGroup.LayoutParams EMPTY_SPACER_PARAMS = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
    ViewGroup.LayoutParams WEIGHTED_SPACER_PARAMS = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);

    /**
     * Fixed-pixel TV layout on the grid's background image: a 42-pixel top strip, then one
     * grid-high row. The row holds a 155 spacer, the grid, a 15 spacer, the footer at 396 by 1000,
     * and a 96 spacer.
     */
    private void createTVLayout(){
        Bitmap b = mWordGridView.getBackgroundImage();
        BitmapDrawable ob = new BitmapDrawable(b);
        mRootLinearLayout = new LinearLayout(this);
        mRootLinearLayout.setBackground(ob);

        mRootLinearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mRootLinearLayout.setLayoutParams(rootParams);
        int topMarginHeight = 42;
        LinearLayout m = new LinearLayout(this);
        m.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topMarginHeight));
        mRootLinearLayout.addView(m);


        LinearLayout middleLayout = new LinearLayout(this);
        middleLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mWordGridView.getWordGridHeight()));
        mRootLinearLayout.addView(middleLayout);
        middleLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout spacer1 = new LinearLayout(this);
        spacer1.setLayoutParams(new ViewGroup.LayoutParams(155, ViewGroup.LayoutParams.MATCH_PARENT));
        middleLayout.addView(spacer1);


        mWordGridView.setLayoutParams(new ViewGroup.LayoutParams(mWordGridView.getGameWidth(), mWordGridView.getWordGridHeight()));
        middleLayout.addView(mWordGridView);

        LinearLayout spacer2 = new LinearLayout(this);
        spacer2.setLayoutParams(new ViewGroup.LayoutParams(15, ViewGroup.LayoutParams.MATCH_PARENT));
        middleLayout.addView(spacer2);

        mFooter.setLayoutParams(new LinearLayout.LayoutParams(396, 1000));

        middleLayout.addView(mFooter);

        LinearLayout spacer3 = new LinearLayout(this);
        spacer3.setLayoutParams(new ViewGroup.LayoutParams(96, ViewGroup.LayoutParams.MATCH_PARENT));
        middleLayout.addView(spacer3);


		setContentView(mRootLinearLayout);

    }



    LinearLayout footerOptionsSpacer;

    /**
     * The grid view derives the height from the cutout height. Except under Chromebook window
     * management, it is raised to at least the normal status bar height: 40 against a 63 status
     * bar gives 63. Index 0 puts it above the banner panel.
     */
    private void addTopMargin(int initialHeight){
        if(mWordGridView != null) {
            if (!isTVDevice()) {
                int topMarginHeight = mWordGridView.getTopMarginHeight(initialHeight);
                int normalStatusBarHeight = ApplicationPanel.getNormalStatusBarHeight(
                        getResources());
                if (!ApplicationPanel.hasChromebookWindowManagement(this)) {
                    topMarginHeight = Math.max(topMarginHeight, normalStatusBarHeight);
                }
                mTopMargin = new LinearLayout(this);
                mTopMargin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        topMarginHeight));
                mRootLinearLayout.addView(mTopMargin, 0);
            }
        }
    }


    private void addBottomMargin(int initialHeight){
        if(!isTVDevice()) {
            mBottomMargin = new LinearLayout(this);
            mBottomMargin.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, initialHeight));
            mRootLinearLayout.addView(mBottomMargin);
        }
    }



    /**
     * Replaces the footer's params only when the width differs, so a repeated width causes no
     * relayout. TV devices are skipped, so the fixed TV footer width stays.
     */
    public void resetFooterWidth(int footerWidth){
        if(!isTVDevice()) {

            ViewGroup.LayoutParams currentParams = mFooter.getLayoutParams();
            if (currentParams.width != footerWidth) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(footerWidth,
                        LinearLayout.LayoutParams.MATCH_PARENT);

                mFooter.setLayoutParams(params);

            }
        }

    }


    /**
     * Phone layout, top to bottom: the optional banner panel, adGridSpacer, the centred grid,
     * gridFooterSpacer, the weighted scroll holder with the footer, footerOptionsSpacer, then the
     * option view. The spacers start at height 0.
     */
    @SuppressWarnings("deprecation")
    private void createLinearLayout() {

        mRootLinearLayout = new LinearLayout(this);
        mRootLinearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the resize happen only after the first layout
                // pass. Example: holder 800 minus scroll 400 leaves 400, a quarter is 100, so a
                // spacer under 100 becomes 100.
                mRootLinearLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int adGridSpacerHeight = adGridSpacer.getMeasuredHeight();

                // Grow the spacer above the grid to a quarter of the unused space around the word list
                int totalHeight = mScrollHolder.getMeasuredHeight() - myScroll.getMeasuredHeight();
                int spacerHeight = (totalHeight) / 4;
                if(adGridSpacerHeight < spacerHeight) {
                    adGridSpacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, spacerHeight));
                }

            }
        });
        mRootLinearLayout.setBackgroundColor(Color.WHITE);
        mRootLinearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mRootLinearLayout.setGravity(Gravity.FILL_VERTICAL);
        mRootLinearLayout.setLayoutParams(rootParams);



    	RelativeLayout middleLayout = new RelativeLayout(this);
    	
    	ViewGroup.LayoutParams middleLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mWordGridView.getWordGridHeight());
    			
    	middleLayout.setLayoutParams(middleLayoutParams);



        mWordGridView.setLayoutParams(new ViewGroup.LayoutParams(mWordGridView.getGameWidth(), mWordGridView.getWordGridHeight()));

    	middleLayout.addView(mWordGridView);

    	middleLayout.setGravity(Gravity.CENTER_HORIZONTAL);

    	// One params object is shared by all three spacers, and editing it would resize all of
    	// them. That is why the layout listener gives adGridSpacer a new object instead.
    	ViewGroup.LayoutParams spacerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);

        adGridSpacer = new LinearLayout(this);
        adGridSpacer.setLayoutParams(spacerLayoutParams);

        gridFooterSpacer = new LinearLayout(this);
        gridFooterSpacer.setLayoutParams(spacerLayoutParams);

        footerOptionsSpacer = new LinearLayout(this);
        footerOptionsSpacer.setLayoutParams(spacerLayoutParams);


    	int footerMaxHeight = mWordGridView.getMaxFooterHeight();


    	// The footer starts 12 wide; resetFooterWidth replaces that width later.
    	LinearLayout.LayoutParams footerLayoutParams = new LinearLayout.LayoutParams(12, LinearLayout.LayoutParams.MATCH_PARENT);
    	mFooter.setLayoutParams(footerLayoutParams);



    	
    	// Receives the footer's maximum height from the grid view and this activity.
    	myScroll = new MaxHeightScrollView(this, footerMaxHeight, this);

    	LinearLayout footerLinearLayout = new LinearLayout(this);
    	ViewGroup.LayoutParams ll = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    	footerLinearLayout.setLayoutParams(ll);
    	footerLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
    	footerLinearLayout.addView(mFooter);

    	myScroll.addView(footerLinearLayout);
    	LinearLayout.LayoutParams scrollLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
    			, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
    	myScroll.setLayoutParams(scrollLayout);

    	LinearLayout.LayoutParams scrollPaddingLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
    			, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);


        mScrollHolder = new LinearLayout(this);
        mScrollHolder.setOrientation(LinearLayout.VERTICAL);
        mScrollHolder.setGravity(Gravity.CENTER);

    	mScrollHolder.setLayoutParams(scrollPaddingLayout);

		mScrollHolder.addView(myScroll);
		


    	// The banner panel keeps the expected banner height even when getBannerView returns null,
    	// so the space is reserved before an ad exists.
    	if(mWordGridView.resolutionHasAds()){


	        LinearLayout admobBannerPanel = new LinearLayout(this);
	        
	        int bannerPanelHeight = mBannerAdHandler.getExpectedBannerHeight(this);
	        admobBannerPanel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerPanelHeight));

            View bannerView = mBannerAdHandler.getBannerView();
            if(bannerView != null) {
                admobBannerPanel.addView(bannerView);
            }
            mRootLinearLayout.addView(admobBannerPanel);
        }

        mRootLinearLayout.addView(adGridSpacer);
        mRootLinearLayout.addView(middleLayout);
        mRootLinearLayout.addView(gridFooterSpacer);
        mRootLinearLayout.addView(mScrollHolder);
        mRootLinearLayout.addView(footerOptionsSpacer);



        // Themes get their settings bitmaps before the option view is created with
        // mSettingsBitmap.
        setThemeSettingsBitmaps();

        mOptionView = new WordSearchOptionView(this, mSettingsBitmap);
        // Height is 1.5 times the settings button height, truncated: 80 gives 120, 81 gives 121.
        int optionViewHeight = (int) (mOptionView.getSettingsButton().getHeight() * 1.5f);

        LinearLayout.LayoutParams optionViewLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, optionViewHeight);
        mOptionView.setLayoutParams(optionViewLayout);

        mRootLinearLayout.addView(mOptionView);

        // Below API 28, onAttachedToWindow adds no margins, so they are added here, before
        // setContentView; the cutout part is 0 there.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
             addTopAndBottomMargins();
        }

        setContentView(mRootLinearLayout);

    }

    Bitmap  mSettingsBitmap;

    /**
     * The theme objects are static on AbstractWordGridPanel, so these bitmaps are shared by every
     * instance. White and highlight get the 444444 bitmap; black, dark highlight, Google News dark
     * and chocolate get BBBBBB.
     */
    private void setThemeSettingsBitmaps(){
        Bitmap b444444 = ApplicationPanel.getBitmapFromResources(this, get444444SettingsButtonResourceId());
        Bitmap bBBBBBB = ApplicationPanel.getBitmapFromResources(this, getBBBBBBSettingsButtonResourceId());

        AbstractWordGridPanel.gWhiteTheme.setSettingsBitmap(b444444);
        AbstractWordGridPanel.gBlackTheme.setSettingsBitmap(bBBBBBB);
        AbstractWordGridPanel.gDarkHighlightTheme.setSettingsBitmap(bBBBBBB);
        AbstractWordGridPanel.gGoogleNewsDarkTheme.setSettingsBitmap(bBBBBBB);
        AbstractWordGridPanel.gHighlightTheme.setSettingsBitmap(b444444);
        AbstractWordGridPanel.gChocolateTheme.setSettingsBitmap(bBBBBBB);
    }




    /**
     * Does nothing until the ads SDK start, or initializeAdsOld with allowAds, has set mAllowAds.
     */
    public void requestNewInterstitial(boolean allowPersonalizeAds){

        if(!mAllowAds) return;
            mInterstitialHandler.requestNewInterstitial(this, allowPersonalizeAds);

    }



    /**
     * Safe to call before either layout exists; it then has no effect.
     */
    public void setBackgroundColor(int color){
        if(mRootLinearLayout != null) {
            mRootLinearLayout.setBackgroundColor(color);
        }
    }


    /**
     * MENU always opens the settings menu and consumes the key. Before the grid exists, other keys
     * return false. Keys the grid does not handle go to super. An exception is printed and returns
     * false, since handled is still false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean handled = false;

    	try{
	        if(keyCode == KeyEvent.KEYCODE_MENU){
	            showSettingsAlert();
                return true;
            }
	        if(null == mWordGridView){
	        	return false;
	        }
			handled = mWordGridView.handleKeyDown(keyCode, event);

			if(!handled){
				return super.onKeyDown(keyCode, event);
			} else {
				return handled;
			}
    	} catch(Exception e){
    		System.err.println("Error in onKeyDown:" + e.getMessage());
    	}
		return handled;

    }


    
    protected abstract void createInterstitialHandler();

    /**
     * Both require mWordGridView, which is null before the config fetch ends.
     */
    protected void cycleTheme(){
        mWordGridView.cycleTheme();

    }

    protected void doNewGame(){
        mWordGridView.newGame();
    }
    

	/**
	 * On TV, the game continues at once with no ad. Otherwise a loaded ad is shown; if none is
	 * loaded, a new one is requested and the game is told to continue immediately rather than
	 * wait.
	 */
	public void showInterstitial(){
	    if(isTVDevice()){
            mWordGridView.doneWithInterstitial();
            return;
        }
		if(mInterstitialHandler.isLoaded()){
            mInterstitialHandler.showInterstitial(this);
		} else {
		    mInterstitialHandler.requestNewInterstitial(this, mAllowPersonalizeAds);
			mWordGridView.doneWithInterstitial();
		}
	}

    /**
     * mSettingsBitmap is loaded in onCreate, so this is valid from then on.
     */
    public int getSettingsButtonHeight(){

        return mSettingsBitmap.getHeight();
	}


	/**
	 * The menu offers theme cycling (not on TV), new game and privacy policy. The dialog is
	 * created before the click listeners so each lambda can capture and dismiss it before acting.
	 * The positive button has an empty handler and only closes the dialog. Nothing is shown while
	 * the activity is finishing.
	 */
	public void showSettingsAlert(){
        Log.d("IID_TOKEN", "Firebase token " + mFirebaseInterface.getFirebaseTokenStringForDebug(this));
        AlertDialog.Builder settingsAlertBuilder = new AlertDialog.Builder(this);
        settingsAlertBuilder.setTitle("Menu");

        LinearLayout alertRootLayout = new LinearLayout(this);
        alertRootLayout.setOrientation(LinearLayout.VERTICAL);

        Button themeButton = new Button(this);
        themeButton.setText("Cycle Theme");

        if (!isTVDevice()) {
            alertRootLayout.addView(themeButton);
        }

        Button newGameButton = new Button(this);
        newGameButton.setText("New Game");
        alertRootLayout.addView(newGameButton);

        Button privacyPolicyButton = new Button(this);
        privacyPolicyButton.setText("Privacy Policy");
        alertRootLayout.addView(privacyPolicyButton);

        settingsAlertBuilder.setView(alertRootLayout);


        settingsAlertBuilder.setPositiveButton("Back To Game",  (dialog, which) -> {

        });

        final AlertDialog dialog = settingsAlertBuilder.create();

        themeButton.setOnClickListener(v -> {
            dismissAlert(dialog);
            mWordGridView.cycleTheme();
        });

        newGameButton.setOnClickListener(v -> {
            dismissAlert(dialog);
            mWordGridView.newGame();
        });

        privacyPolicyButton.setOnClickListener(v -> {
            dismissAlert(dialog);
            ApplicationPanel.showPrivacyPolicy(this);
        });

        if (!isFinishing()) {
            try {

                showAlertDialogWithoutFocus(dialog);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    // Shows the dialog without stealing focus so the immersive system UI state is kept
    private void showAlertDialogWithoutFocus(AlertDialog alertDialog) {
        Window theWindow = alertDialog.getWindow();
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        View alertView = theWindow.getDecorView();


        int newUiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        alertView.setSystemUiVisibility(newUiOptions);

        alertDialog.show();

        // Clearing the flag after show() lets the dialog take touch and key focus once its window
        // already carries the immersive flags set above.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void dismissAlert(AlertDialog alertDialog) {
        alertDialog.dismiss();
    }

    /**
     * Ignored on TV devices, where mOptionView is null, and for a null bitmap.
     */
    public void setOptionsPanelSettingsButton(Bitmap b){
        if(b != null && mOptionView != null){
            mOptionView.setSettingsButton(b);
        }
    }

    @Override
    public void footerSizeMaxed() {

    }
}
