/*
 * Runs a word-search game view: it sizes a letter grid from the screen, builds each puzzle on a
 * background thread while showing random letters, and turns touch drags or D-pad moves into
 * straight or diagonal selections that are checked against the grid's words. Found words are kept
 * in mFoundWords, drawn as capsules under the letters, and persisted along with the grid and theme
 * index through SharedPreferences. The completion overlay and button appear once the found count
 * equals the grid's word count, and the button starts the next game. setCurrentTheme must run
 * before drawing or touch mapping, because it builds the shared paints and the text height they
 * both use.
 */
package net.priralia.wordsearch;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Vector;

import net.priralia.android.ui.ActionEvent;
import net.priralia.android.ui.ActionListener;
import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.Button;
import net.priralia.android.ui.Component;
import net.priralia.android.ui.GoogleMobileAdsHelper;
import net.priralia.android.ui.SoundManager;

public abstract class AbstractWordGridPanel extends ApplicationPanel {

  /**
   * SharedPreferences keys written together by saveStateForReal and read back by loadState.
   */
  private static final String SAVED_FOUND_WORDS_KEY = "SAVED_FOUND_WORDS_KEY";
  private static final String SAVED_WORD_GRID_KEY = "SAVED_WORD_GRID_KEY";
  private static final String SAVED_THEME_INDEX_KEY = "SAVED_THEME_INDEX_KEY";

  
  /**
   * Pixel width the completion button is centred against on TV, in place of the screen width.
   */
  public static final int TV_WORD_GRID_WIDTH = 1272;


  // Variables 
  private boolean[] soundsLoaded = new boolean[9]; 
  /**
   * Words found in the current puzzle, in the order they were found; the position of each word
   * picks its line colour when drawn.
   */
  protected Vector<SelectableWord> mFoundWords;
  
  // Paint and UI Vars
  private static Paint gWordGridPaint;
  /**
   * Static paints shared by all instances and rebuilt by setCurrentTheme, so their colours always
   * follow the latest theme set.
   */
  private static Paint gLinePaint;
  private static Paint gHighlightPaint;
  
  // Audio Vars 
  private SoundManager mSoundManager;
  
  /**
   * Height of an "M" in the grid paint, used to centre cell rectangles and touch rows vertically
   * on the letters.
   */
  private static int gTextHeight;  
  private static final int[] TV_CURSOR_OFFSET_X = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
  private static final int[] TV_CURSOR_OFFSET_Y= new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
  /**
   * Layout sizes for a 480-pixel-wide, 10-column grid; getValueWordSearch scales entry 0 off TV.
   */
  private static final int[] ABOVE_GRID_TOP_MARGIN = new int[] { 18 };
  private static final int[] CHAR_0_Y = new int[] { 37 };
  private static final int[] VERTICAL_SPACING = new int[] { 49 };
  private static final int[] CHAR_0_X = new int[] { 26 };
  private static final int[] HORIZONTAL_SPACING = new int[] { 48 };
  private static final int[] FONT_SIZE = new int[] { 24 };
  private static final int[] MAX_FOOTER_HEIGHT = new int[] { 190 };
  /**
   * Refers to the same array as FONT_SIZE, so highlight themes and the other themes get the same
   * text size.
   */
  private static final int[] HIGHLIGHT_FONT_SIZE = FONT_SIZE;
  
  /**
   * Only entry 0 is scaled off TV; for a scale factor of 1.875 the stroke width is (int)(3 *
   * 1.875) = 5.
   */
  private static final int[] LINE_WIDTH = new int[] { 3, 2, 3, 4, 7, 9, 10, };
  private static final int[] HIGHLIGHT_WIDTH = new int[] { 32 };
  private static final int[] WORD_GRID_HEIGHT = new int[] { 584, -100, -100, -100, -100, -100, -100, -100, 984 };
  private static final int[] CIRCLE_RADIUS = new int[] { 15 };  
  protected String background = "background.png";
  /**
   * Word list read once from the raw resource and handed to WordGrid.addWords for every new
   * puzzle.
   */
  private final Vector<String> mAllWordList;
  /**
   * Grid being played; set to null while initWordGrid runs on the background thread, which the
   * touch and draw code checks for.
   */
  protected WordGrid mWordGrid;
  /**
   * Throwaway grid of random letters that is rebuilt on each animation tick and drawn while
   * mCalculating is true.
   */
  private WordGrid mRandomGrid;
  protected int two_of_twelve_priralia;

  private CountDownTimer mAnimationTimer;


  // Motion Vars
  private MatrixCell mTouchStartCell;
  private MatrixCell mTouchEndCell;  
  private boolean mSelecting = false;
  /**
   * Starts true so onDraw shows only the random grid until loadOrStartGame or a finished build
   * clears it; it is written from the grid-building thread and read on the UI thread.
   */
  private boolean mCalculating = true;
  

  /**
   * Direction 0-7 of the last snapped selection, set by determineDirection and read by the drawing
   * code to orient capsules.
   */
  private int mSwipeDirection;


  private WordSearchWordListFooter mWordListFooter;
  private final Component mPuzzleCompletedPanel;
  private final Button mPuzzleCompletedButton;
  private Bitmap mTVBackgroundImage;

  private WordSearchTheme mCurrentTheme;
  public static GoogleNewsDarkTheme gGoogleNewsDarkTheme = new GoogleNewsDarkTheme();
  public static DarkHighlightTheme gDarkHighlightTheme = new DarkHighlightTheme();
  public static BlackAndGreenTheme gBlackTheme = new BlackAndGreenTheme();
  public static ClassicWhiteTheme gWhiteTheme = new ClassicWhiteTheme();
  public static ChocolateTheme gChocolateTheme = new ChocolateTheme();
  public static WhiteHighlightTheme gHighlightTheme = new WhiteHighlightTheme();
  /**
   * Order that cycleTheme steps through and that the saved theme index points into.
   */
  private static WordSearchTheme[] gColorThemes = new WordSearchTheme[] {gDarkHighlightTheme, gWhiteTheme, gHighlightTheme };
  /**
   * Index into gColorThemes that is persisted; it is only updated by cycleTheme and loadState.
   */
  private int mCurrentThemeIndex;


  /**
   * D-pad cursor cell, reset to the grid centre for each new game.
   */
  private MatrixCell mCursorCell;


  /**
   * Static scale from the 480-pixel layout to the device, also adjusted for column count; see
   * determineWordSearchScaleFactor.
   */
  public static float gWordSearchScaleFactor = 1.0f;
  
  private Typeface helveticaTypeface;
  

  
  /**
   * The grid size and scale factor are worked out before any paint or bitmap is built, and the
   * theme is set last because setCurrentTheme needs the typeface and scale factor to size its
   * paints.
   */
  public AbstractWordGridPanel(View parentView, SharedPreferences sharedPreferences) {
    super(parentView, sharedPreferences);
    // MatrixCell keeps the grid dimensions in static fields, so they are filled from this screen's
    // computed size before any cell is used.
    MatrixCell.gNumColumns = getNumCols();
    MatrixCell.gNumRows = getNumRows();
    
    setResources();

    // Read the Word typeface 
    helveticaTypeface = ApplicationPanel.createTypefaceFromAssets(getContext().getAssets(), 
                                                                  "search.ttf", 
                                                                  Typeface.DEFAULT_BOLD);

    // readWordList opens the resource held in two_of_twelve_priralia, so this comes after
    // setResources.
    mAllWordList = readWordList();
    // This uses getNumCols, so it must run after the row and column counts are known.
    determineWordSearchScaleFactor();
    

    if (isTVDevice()) {
      mTVBackgroundImage = getBitmap(background);
    }
    
    mSoundManager = new SoundManager();
    soundsLoaded[0] = true;
    mSoundManager.initSounds(12, getContext());
    
    // Full-size overlay shown when a puzzle is finished; on phones it is a mostly opaque black
    // (alpha 224) layer over the grid.
    mPuzzleCompletedPanel = new Component();
    if (!isTVDevice())
      mPuzzleCompletedPanel.setBackground(Color.argb(224, 0, 0, 0));
    mPuzzleCompletedPanel.setLocation(0, 0);
    mPuzzleCompletedPanel.setSize(getSize());
    add(mPuzzleCompletedPanel);

    // TV and phone use different completion images, supplied by the subclass.
    Bitmap b = (!isTVDevice()) ? getBitmap(getPuzzleCompletedBitmapResourceId())
                               : getBitmap(getTVPuzzleCompletedBitmapResourceId());

    mPuzzleCompletedButton = new Button(b);
    // Centred horizontally at the top: with a 1080-pixel screen and a 400-pixel button, x = (1080
    // - 400) / 2 = 340.
    mPuzzleCompletedButton.setLocation((getScreenSizeW(getContext()) - mPuzzleCompletedButton.getWidth()) / 2, 
                                        0);
    if (isTVDevice()) 
      mPuzzleCompletedButton.setLocation((TV_WORD_GRID_WIDTH - mPuzzleCompletedButton.getWidth()) / 2, 
                                          0);

    mPuzzleCompletedButton.addActionListener(new ActionListener() {
      
      @Override
      public void actionPerformed(ActionEvent e) {
        newGame();
      }
    });
    add(mPuzzleCompletedButton);
    mPuzzleCompletedButton.setVisible(false);
    mPuzzleCompletedPanel.setVisible(false);
    
    // Default theme before any saved index is loaded; loadState may replace it on non-TV devices.
    if (!isTVDevice()) 
      setCurrentTheme(gHighlightTheme);
    else 
      setCurrentTheme(gBlackTheme);
  }
  


  @Override
  public String getGameName() {
    return "wordsearch";
  }


  /**
   * mResolution is inherited state that getValue reads on TV; here it is set before any scaled
   * value is taken.
   */
  private void determineWordSearchScaleFactor() {
    if (isTVDevice()) {
      mResolution = 8;
    }
    
    // Width over 480 times 10 over the column count; for a 1080-pixel screen with 12 columns it is
    // 2.25 * 10 / 12 = 1.875.
    gWordSearchScaleFactor = (ApplicationPanel.getScreenSizeW(getContext()) / 480.0f) * 
                             (10 * 1.0f) / (getNumCols() * 1.0f);
  }

  
  
  public void setFooter(WordSearchWordListFooter footer) {
    mWordListFooter = footer;
  }


  
  /**
   * Restores a saved puzzle and only builds a new one when there is nothing to resume.
   */
  public void loadOrStartGame() {
    try {
      loadState();
      mCalculating = false;
      invalidate();
      
      // A missing grid, a visible completion button or an all-found puzzle all mean the saved game
      // is over; if mFoundWords came back null, the size call throws and the catch below starts a
      // new game instead.
      if (mWordGrid == null ||
          mPuzzleCompletedButton.isVisible() ||
          (mFoundWords.size() == mWordGrid.getSelectableWords().size())) {
        actualNewGame();
      }
    }
    catch (Exception e) {
      // Any failure while restoring falls back to a fresh puzzle, so the view never stays without
      // a grid.
      System.err.println("Error reading state: " + e.getMessage());
      actualNewGame();
    }
  }

  public void saveState() {
    // Saved on the main thread, since saveState is also called from the grid-building thread.
    Runnable task = new Runnable() {
      @Override
      public void run() {
        saveStateForReal();
      }
    };
    new Handler(Looper.getMainLooper()).post(task);
  }


  /**
   * Writes found words, grid and theme index in a single editor; commit stores them synchronously
   * before returning.
   */
  public void saveStateForReal() {
    SharedPreferences.Editor preferencesEditor = getPreferences().edit();
    
    String str = getFoundWordsAsString();
    preferencesEditor.putString(SAVED_FOUND_WORDS_KEY, str);
    
    str = getWordGridAsString();
    preferencesEditor.putString(SAVED_WORD_GRID_KEY, str);
    
    preferencesEditor.putInt(SAVED_THEME_INDEX_KEY, mCurrentThemeIndex);
    preferencesEditor.commit();
  }


  public String getFoundWordsAsString() {
    return ApplicationPanel.serialize(mFoundWords);
  }

  
  public String getWordGridAsString() {
    return ApplicationPanel.serialize(mWordGrid);
  }
  
  
  /**
   * Restores the theme first, then found words, then the grid; exceptions are logged and swallowed
   * so the caller decides whether to start over.
   */
  public void loadState() {
    try {
      SharedPreferences preferences = getPreferences();
      // With nothing saved, the index defaults to gHighlightTheme's position in gColorThemes,
      // which is 2.
      mCurrentThemeIndex = preferences.getInt(SAVED_THEME_INDEX_KEY, 
                                              Arrays.asList(gColorThemes).indexOf(gHighlightTheme));
      System.err.println("Reading the save theme index as " + mCurrentThemeIndex);

      if (!isTVDevice()) {
        setCurrentTheme(gColorThemes[mCurrentThemeIndex]);
      } 

      String foundWordsStr = preferences.getString(SAVED_FOUND_WORDS_KEY, "");
      if (foundWordsStr != null) {
        mFoundWords = (Vector<SelectableWord>)deserialize(foundWordsStr, Vector.class);
      }
      
      String wordGridStr = preferences.getString(SAVED_WORD_GRID_KEY, "");
      if (wordGridStr != null) {
        WordGrid wordGrid = (WordGrid)deserialize(wordGridStr, WordGrid.class);
        // A saved grid is kept only when its column count matches this screen's layout, so a
        // puzzle saved under a different column count is dropped.
        if (wordGrid != null && 
            wordGrid.getNumCols() == getNumCols()) {
          mWordGrid = wordGrid;
          mWordListFooter.setWordList(wordGrid.getSelectableWords());
        }
      }
    }
    catch (Exception e) {
      // Exceptions stop restoring at the failing step; whatever was set before it stays in place.
      Log.d("AbstractWordGridPanel", "Exception loading state:" +  e.getMessage());
    }
  }

  
  
  /**
   * Reads the word count from remote config, keeping 50 when the value is missing or not an
   * integer.
   */
  protected int getWordCountViaRemoteConfig() {
    AbstractWordSearchActivity activity = (AbstractWordSearchActivity)getContext();
    String countFromRemoteConfig = activity.getFirebaseConfigValue("default_word_search_count");
    int defaultWordCount = 50;
    if (countFromRemoteConfig != null) {
      try {
        defaultWordCount = Integer.parseInt(countFromRemoteConfig);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    System.err.println("Via Remote Config: Word Count is:" + defaultWordCount);
    return defaultWordCount;
  }

 
  
  /**
   * Maps the remote-config name to a gColorThemes index, case-insensitively: "black" gives 0 (dark
   * highlight), "white" gives 1, and "highlight" or any other text gives 2.
   */
  protected int getDefaultThemeViaRemoteConfig() {
    AbstractWordSearchActivity activity = (AbstractWordSearchActivity)getContext();
    String defaultTheme = activity.getFirebaseConfigValue("default_word_search_theme");
    int defaultThemeIndex = Arrays.asList(gColorThemes).indexOf(gHighlightTheme);
    if (defaultTheme.equalsIgnoreCase("highlight")) 
      defaultThemeIndex = Arrays.asList(gColorThemes).indexOf(gHighlightTheme);
    if (defaultTheme.equalsIgnoreCase("black")) 
     defaultThemeIndex = Arrays.asList(gColorThemes).indexOf(gDarkHighlightTheme);
    if (defaultTheme.equalsIgnoreCase("white")) 
      defaultThemeIndex = Arrays.asList(gColorThemes).indexOf(gWhiteTheme);
    return defaultThemeIndex;
  }



  public Bitmap getBackgroundImage() {
    return mTVBackgroundImage;
  }
  
  
  @Override
  public boolean isTVDevice() {
    AbstractWordSearchActivity activity = (AbstractWordSearchActivity)getContext();
    return activity.isTVDevice();
  }
  

  @Override
  public Bitmap getBitmap(int resourceId) {
    return getBitmapNew(resourceId);
  }


  /**
   * Moves to the next theme in gColorThemes and wraps at the end, then saves; a theme not in the
   * array, such as the TV theme, is left unchanged, but state is still saved.
   */
  public void cycleTheme() {
    int newThemeIndex = -1;
    
    System.err.println("cycleTheme: " + gColorThemes.length);
    for (int i = 0; i < gColorThemes.length; i++) {
      if (mCurrentTheme == gColorThemes[i]) {
        System.err.println("cycleTheme: ThemeMatch ");
        // From index 2 with three themes, (2 + 1) % 3 = 0 wraps back to the first theme.
        newThemeIndex = (i + 1) % gColorThemes.length;
        System.out.println("New Theme is " + gColorThemes[newThemeIndex]);

        setCurrentTheme(gColorThemes[newThemeIndex]);
        mCurrentThemeIndex = newThemeIndex;

        saveState();
        return;
      }
    }
    saveState();
  }


  /**
   * Applies a theme everywhere it shows: the settings button image if the theme has one, both
   * paints, this view, the footer and, off TV, the activity background.
   */
  private void setCurrentTheme(WordSearchTheme theme) {
    mCurrentTheme = theme;

    Bitmap b = theme.getSettingsBitmap();
    if (b != null) {
      AbstractWordSearchActivity activity = (AbstractWordSearchActivity)getContext();
      activity.setOptionsPanelSettingsButton(b);
    }

    // Paints are static and carry theme colours, so they are rebuilt on every theme change;
    // createWordGridPaint also refreshes gTextHeight.
    createLinePaint();
    createWordGridPaint();
    
    invalidate();

    if (mWordListFooter != null) {
      mWordListFooter.invalidate();
    }
    if (!isTVDevice()) {
      final AbstractWordSearchActivity activity = (AbstractWordSearchActivity)getContext();
      activity.setBackgroundColor(mCurrentTheme.getBackgroundColor());
    }
  }


  /**
   * On phones the old puzzle is cleared and an interstitial is shown; the next grid is built
   * through doneWithInterstitial, which TV calls straight away.
   */
  public void newGame() {
    if (!isTVDevice()) {
      mWordListFooter.setWordList(null);
      mFoundWords.clear();
      invalidate();
      showInterstitial();
    }
    else {
      doneWithInterstitial();
    }
  }


  protected abstract int getPuzzleCompletedBitmapResourceId();
  
  protected abstract int getTVPuzzleCompletedBitmapResourceId();
  
  protected abstract void setResources();
  


  /**
   * Starts building a puzzle: the UI switches to the random-letter animation, and a worker thread
   * fills mWordGrid and mFoundWords before clearing mCalculating.
   */
  public void actualNewGame() {
    mWordListFooter.setWordList(null);
    mCursorCell = MatrixCell.get(getNumRows() / 2, getNumCols() / 2);
    mCalculating = true;
    mPuzzleCompletedButton.setVisible(false);
    mPuzzleCompletedPanel.setVisible(false);

    // Runs off the UI thread; mFoundWords is replaced only after the grid exists, and saveState
    // posts the save back to the main thread.
    Runnable run = new Runnable(){
      @Override
      public void run() {
        initWordGrid();
        mFoundWords = new Vector<SelectableWord>();
        mCalculating = false;
        endRandomAnimation();
        saveState();
      }
    };
    // The timer starts before the worker thread so random letters show right away; it also
    // publishes the word list to the footer once building ends.
    startRandomAnimation();

    new Thread(run).start();
    System.err.println("newGame");
    invalidate();
  }



  private void endRandomAnimation() {
    mCalculating = false;
  }



  /**
   * Any earlier timer is cancelled first so only one animation runs; 200000 ms at 200 ms per tick
   * allows up to 1000 ticks.
   */
  private void startRandomAnimation() {
    if (mAnimationTimer != null) {
      mAnimationTimer.cancel();
    }
    long ticksToGo = 200000;
    long tickMs = 200;
    mAnimationTimer = new CountDownTimer(ticksToGo, tickMs) {

      @Override
      public void onTick(long millisUntilFinished) {
        // While the worker is still building, each tick draws a new random grid; the first tick
        // after it finishes hands the words to the footer and stops the timer.
        if (mCalculating || mWordGrid == null) {
          mRandomGrid = new WordGrid(getNumRows(), getNumCols());
          mRandomGrid.fillBlanks();
          invalidate();
        }
        else {
          mWordListFooter.setWordList(mWordGrid.getSelectableWords());
          invalidate();

          ApplicationPanel.cancelTimer(mAnimationTimer);
        }
      }
 
      
      @Override
      public void onFinish() {
        invalidate();
      }
    }.start();
  }



  /**
   * Touch-down starts a selection at the touched cell, each move snaps the end to a line and
   * checks for a word, and touch-up ends the selection.
   */
  @Override
  public boolean onTouchEvent(MotionEvent motionEvent) {
    // While the completion button shows, touches go to the child components so the button can be
    // pressed.
    if (mPuzzleCompletedButton.isVisible()) {
      return super.onTouchEvent(motionEvent);
    }
    
    int x = (int)motionEvent.getX();
    int y = (int)motionEvent.getY();

    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)  {
      mSelecting = true;
      mTouchEndCell = null;
      int newRow = getTouchedRow(y);
      int newCol = getTouchedCol(x);

      // Start and end both begin on the same cell, which onDraw paints as a single circle.
      mTouchEndCell = MatrixCell.get(getTouchedRow(y), getTouchedCol(x));
      
      mTouchStartCell = MatrixCell.get(newRow, newCol);
      invalidate();
      
      return true;
    }
    else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
      mSelecting = false;
      invalidate();
      return true;
    }
    else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
      mTouchEndCell = MatrixCell.get(getTouchedRow(y), getTouchedCol(x));
      invalidate();
      // The snapped end, not the raw finger cell, is checked, so only straight and diagonal runs
      // can match a word.
      MatrixCell foundWord = determineDirection(mTouchStartCell, mTouchEndCell);
      checkWordSelected(mTouchStartCell, foundWord);
      return true;
    }      
      
    return super.onTouchEvent(motionEvent);
  }


  /**
   * Off TV only entry 0 of the array is used, scaled by gWordSearchScaleFactor and truncated; on
   * TV the value comes from the inherited getValue at resolution 8.
   */
  static int getValueWordSearch(int[] a){
    if (AbstractWordSearchActivity.mTVDevice) {
      mResolution = 8;
      return getValue(a);
    }
    else {
      return (int)(a[0] * gWordSearchScaleFactor);
    }
  }
  
  

  /**
   * Maps x to the column whose cell rectangle contains it: with scale 1, x = 100 gives (100 - 26 +
   * 24) / 48 = 2, and column 2 spans x 98 to 146.
   */
  private int getTouchedCol(int x) {
    int col = x - getValueWordSearch(CHAR_0_X);
    col += getValueWordSearch(HORIZONTAL_SPACING) / 2;
    col /= getValueWordSearch(HORIZONTAL_SPACING);
    col = Math.max(col, 0);
    return col;
  }



  /**
   * Inverse of the vertical part of getCellRect: with scale 1 and a text height of 17, y = 60
   * gives (60 - 37 - 16 + 49) / 49 = 1.
   */
  private int getTouchedRow(int y) {
    int row = y - getValueWordSearch(CHAR_0_Y);
    row -= (getValueWordSearch(VERTICAL_SPACING) - gTextHeight) / 2;
    row += getValueWordSearch(VERTICAL_SPACING);
    row /= getValueWordSearch(VERTICAL_SPACING);
    return row;
  }



  /**
   * Builds one candidate grid from the word list with the limits 50 and 22, saves state, and fills
   * the remaining cells with random letters.
   */
  private void initWordGrid() {
    mWordGrid = null;
    TVWordListView wordListView = (isTVDevice()) ? (TVWordListView)mWordListFooter : null;
    WordGrid wordGridCandidate = new WordGrid(getNumRows(), getNumCols());
    wordGridCandidate.addWords(mAllWordList, 50, 22, isTVDevice(), wordListView);
    // mWordGrid was cleared just above, so the candidate is always the grid kept.
    if (mWordGrid == null ||
        wordGridCandidate.getSelectableWords().size() > mWordGrid.getSelectableWords().size()) {
      mWordGrid = wordGridCandidate;
    }
    saveState();
    if (GoogleMobileAdsHelper.isTestDevice(getContext()))
      mWordGrid.logWordGrid();
    
    // The candidate is the same object as mWordGrid, so filling blanks here fills the live grid.
    wordGridCandidate.fillBlanks();
  }

  
  
  protected int getBannerAdHeight() {
    AbstractWordSearchActivity activity = (AbstractWordSearchActivity)getContext();
    return activity.getMaxBannerAdHeight();
  }
  
 
  
  protected int getSettingsButtonHeight() {
    AbstractWordSearchActivity activity = (AbstractWordSearchActivity)getContext();
    return activity.getSettingsButtonHeight();
  }

  
  
  /**
   * TV always gets 13 columns; otherwise the aspect from getAspectRatio, after removing the banner
   * and settings heights, picks the count, from 17 columns when aspect is 0.61 or less down to 8
   * when it is 2.4 or more.
   */
  private int getNumCols() {
    if (isTVDevice()) {
      return 13;
    }
    
    int totalHeight = getBannerAdHeight() + getSettingsButtonHeight(); 
    float aspect = getAspectRatio(getContext(), totalHeight);
    System.err.println("AHARMSCREEN Aspect is " + aspect);
    // For example, an aspect of 0.65 falls past 0.61 and gives 15 columns, which getNumRows pairs
    // with 8 rows.
    if (aspect <= 0.61f) {  // 480/800 = .60
      return 17;
    } 
    else if (aspect <= 0.70f) {
      return 15;
    } 
    else if (aspect <= 0.94) {
      return 13;
    }
    else if (aspect <= 1.1) {
      return 12;
    }
    else if (aspect <= 1.3) {
      return 11;
    }
    else if (aspect <= 2.3) {
      return 10;
    }
    else if  (aspect < 2.4) {
      return 9;
    }
    else {
      return 8;  
    }
  }



  /**
   * Rows follow the column count so that fewer columns get more rows; TV is fixed at 10 rows by 13
   * columns.
   */
  private int getNumRows() {
    if (isTVDevice()) {
      return 10;
    }
    
    int numCols = getNumCols();
    System.err.println("AHARMSCREEN numCols is " + numCols);
    
    if (numCols == 17) {
      return 7;
    }
    else if (numCols == 15) {
      return 8;
    }
    else if (numCols == 13) {
      return 9;
    }    
    else if (numCols == 12) {
      return 10;
    }    
    else if (numCols == 11) {
      return 11;
    }    
    else if (numCols == 10) {
      return 12;
    }    
    else if (numCols == 9) {
      return 13;
    }    
    else if (numCols == 8) {
      return 15;
    }    
    else {
      return 12;
    }
  }


  /**
   * Matches on word text rather than object identity, so two found entries with the same text
   * count as one.
   */
  public boolean isFound(SelectableWord word) {
    if (mFoundWords == null) {
      return false;
    }
    for (int i = 0; i < mFoundWords.size(); i++) {
      SelectableWord foundWord = mFoundWords.get(i);
      if (foundWord.getWord().equals(word.getWord())) {
        return true;
      }
    }

    return false;
  }

  
  /**
   * The footer's word list shows found state, so it is redrawn whenever the grid is.
   */
  @Override
  public void invalidate() {
    if (mWordListFooter != null) {
      mWordListFooter.invalidate();
    }
    super.invalidate();
  }

  
  
  /**
   * Centre alignment makes drawText's x the middle of each letter, which getCellRect and
   * getTouchedCol assume.
   */
  private void createWordGridPaint() {
    gWordGridPaint = new Paint();
    gWordGridPaint.setColor(mCurrentTheme.getForegroundColor());
    gWordGridPaint.setAntiAlias(true);
    if (mCurrentTheme instanceof HighlightTheme) {
      int fontSize = getValueWordSearch(HIGHLIGHT_FONT_SIZE);
      gWordGridPaint.setTextSize(fontSize);
    }
    else {
      int fontSize = getValueWordSearch(FONT_SIZE);
      gWordGridPaint.setTextSize(fontSize);
    }
    System.err.println("AHARMSCREEN setting the grid font size to " + gWordGridPaint.getTextSize());
    gWordGridPaint.setTextAlign(Paint.Align.CENTER);
    gWordGridPaint.setTypeface(helveticaTypeface);
    
    // The height of "M" is the text height that getCellRect and getTouchedRow use to centre rows.
    Rect textBounds = new Rect();
    String sampleText = "M";
    gWordGridPaint.getTextBounds(sampleText, 0, 1, textBounds);
    gTextHeight = textBounds.height();
  }

  /**
   * Returns the cell-sized box around a letter; with scale 1 and a text height of 17, row 1,
   * column 2 gives (98, 53, 146, 102) around a glyph centred at x 122 with its baseline at y 86.
   */
  private static Rect getCellRect(MatrixCell cell) {
    int left, top, right, bottom;
    
    // Half a spacing left of the letter's centre x.
    left = getValueWordSearch(CHAR_0_X);
    left += cell.getColIndex() * getValueWordSearch(HORIZONTAL_SPACING);
    left -= getValueWordSearch(HORIZONTAL_SPACING) / 2;
    
    // Moves one row up from the baseline, then down by half the gap between the row spacing and
    // the text height, so the box is centred on the glyph.
    top = getValueWordSearch(CHAR_0_Y);
    top += cell.getRowIndex() * getValueWordSearch(VERTICAL_SPACING);
    top -= getValueWordSearch(VERTICAL_SPACING);
    top += (getValueWordSearch(VERTICAL_SPACING) - gTextHeight) / 2;
    
    right = left + getValueWordSearch(HORIZONTAL_SPACING);
    bottom = top + getValueWordSearch(VERTICAL_SPACING);
    
    return new Rect(left, top, right, bottom);
  }

  /**
   * Draws the TV cursor as a circle on the cursor cell, passing the same rectangle as both ends;
   * it turns to the first line colour while a selection is active.
   */
  public void paintCursor(Canvas canvas)  {
    if (mCursorCell == null) {
      mCursorCell = MatrixCell.get(getNumRows() / 2, getNumCols() / 2);
    }
    Rect r = getCellRect(mCursorCell);
    int left = r.left + getValue(TV_CURSOR_OFFSET_X);
    int top = r.top + getValue(TV_CURSOR_OFFSET_Y);
    
    // Only TV themes have a cursor colour; other themes draw no cursor.
    if (mCurrentTheme instanceof TVWordSearchTheme) {
      int color = ((TVWordSearchTheme)mCurrentTheme).getCursorColor();
      int startAngle = 0;
      int endAngle = 180;
      int actualColor = (mSelecting) ? mCurrentTheme.getLineColor(0) : color;
      drawDiagonalBezier(canvas, r, r, startAngle, endAngle, actualColor, false);
    }
  }



  public void paintSelection(Canvas canvas, MatrixCell oldI, MatrixCell newI, int index)  {
    paintSelectionNew(canvas, oldI, newI, index);
  }



  /**
   * Draws one selection from start cell to end cell in the colour for index; with no end, or an
   * end equal to the start, only a circle on the start cell is drawn.
   */
  public void paintSelectionNew(Canvas canvas, MatrixCell oldI, MatrixCell newI, int index)  {
    int color = mCurrentTheme.getLineColor(index);

    Rect oldRect = null;
    if (oldI != null) {
      oldRect = getCellRect(oldI);
    }
    else {
      return;
    }
    
    // A single-cell capsule uses whatever mSwipeDirection was last set, which a circle does not
    // depend on.
    if (newI == null || newI.equals(oldI)) {
      drawSelectionLinesForCirclingThemes(canvas, oldRect, oldRect, color, false);
    }

    if (newI == null || newI.equals(oldI)) {
      return;
    }
    
    // Also updates mSwipeDirection, which the draw call below reads, so this must come before
    // drawing.
    MatrixCell determinedI = determineDirection(oldI, newI);

    if (determinedI == null || determinedI.equals(oldI)) {
      return;
    }
    
    drawSelectionLinesForCirclingThemes(canvas, oldRect, getCellRect(determinedI), color, false);
  }



  /**
   * Turns the swipe direction into the start angles of the two half-arcs: the start cell's arc
   * faces away from the end cell and the end cell's arc faces away from the start, 180 degrees
   * apart.
   */
  private void drawSelectionLinesForCirclingThemes(Canvas canvas, 
                                                   Rect oldRect, 
                                                   Rect newRect, 
                                                   int color,
                                                   boolean drawReverse) {
    int startAngle = 0;
    int endAngle = 0;
    // Angles run clockwise from 3 o'clock because y grows downward; direction 1 (upward) gives 0
    // for the lower cell's arc through its bottom and 180 for the upper cell's arc through its
    // top.
    switch (mSwipeDirection) {
      case 1:
        startAngle = 0;
        endAngle = 180;
        break;
      case 2:
        startAngle = 45;
        endAngle = 225;
        break;
      case 3:
        startAngle = 90;
        endAngle = 270;
        break;
      case 4:
        startAngle = 135;
        endAngle = 315;
        break;
      case 5:
        startAngle = 180;
        endAngle = 0;
        break;
      case 6:
        startAngle = 225;
        endAngle = 45;
        break;
      case 7:
        startAngle = 270;
        endAngle = 90;
        break;
      case 0:
        startAngle = 315;
        endAngle = 135;
        break;
    }
    drawDiagonalBezier(canvas, oldRect, newRect, startAngle, endAngle, color, drawReverse);
  }



  /**
   * Returns a square of side 2 * resizeFactor centred on the rectangle's centre; a centre of (72,
   * 28) with 15 gives (57, 13, 87, 43).
   */
  private static Rect resizeRect(Rect oldRect, float resizeFactor) {
    int newLeft = (int)(oldRect.exactCenterX() - resizeFactor);
    int newTop = (int)(oldRect.exactCenterY() - resizeFactor);
    Rect newRect = new Rect(newLeft, 
                            newTop, 
                            newLeft + (int)(resizeFactor * 2.0f),
                            newTop + (int)(resizeFactor * 2.0f));
    return newRect;
  }


  
  /**
   * Joins a 180-degree arc around each cell into one closed capsule; passing the same cell twice
   * with opposite angles gives a full circle.
   */
  private void drawDiagonalBezier(Canvas canvas, 
                                  Rect oldRect, 
                                  Rect newRect, 
                                  float oldRectStartAngle, 
                                  float newRectStartAngle, 
                                  int color,
                                  boolean drawFilledCircle) {
    Path path = new Path();
    int circleRadius = getValueWordSearch(CIRCLE_RADIUS);
    
    oldRect = resizeRect(oldRect, circleRadius);
    newRect = resizeRect(newRect, circleRadius);
    
    // The second arcTo joins the end of the first arc with a straight edge, and close() adds the
    // other straight edge.
    path.arcTo(oldRect.left, oldRect.top, oldRect.right, oldRect.bottom,
           oldRectStartAngle, 180.0f, false);
    path.arcTo(newRect.left, newRect.top, newRect.right, newRect.bottom,
           newRectStartAngle, 180.0f, false);
    path.close();
    
    // Circle themes stroke the outline with the line paint; the others fill it with the highlight
    // paint at the theme's alpha.
    if (mCurrentTheme.isDrawCircle()) {
      gLinePaint.setColor(color);
      gLinePaint.setStyle(Paint.Style.STROKE);
      canvas.drawPath(path, gLinePaint);
    }
    else {
      gHighlightPaint.setColor(color);
      gHighlightPaint.setAlpha(mCurrentTheme.getHighlightAlpha());
      gHighlightPaint.setStyle(Paint.Style.FILL);
      canvas.drawPath(path, gHighlightPaint);
    }
  }



  /**
   * Reads the raw resource line by line, one word per line; on an error the trace is printed and
   * the lines read so far are returned.
   */
  public Vector<String> readWordList() {
    Vector<String> retVal = new Vector<String>();
    try (InputStream raw = getContext().getResources().openRawResource(two_of_twelve_priralia);
         BufferedReader reader = new BufferedReader(new InputStreamReader(raw))) {
      String line = "";

      while (line != null) {
        line = reader.readLine();
        if (line != null) {
          retVal.add(line);
        }
      }

    }
    catch (Exception e) {
      e.printStackTrace(System.err);
    }
    return retVal;
  }


  /**
   * Compares the start and snapped end against every word; a new find ends the selection, records
   * the word, checks for completion and saves.
   */
  private void checkWordSelected(MatrixCell oldI, MatrixCell newI) {
    try {
      for (int i = 0; i < mWordGrid.getSelectableWords().size(); i++) {
        SelectableWord word = mWordGrid.getSelectableWords().get(i);
        
        // Both argument orders are tried so a word dragged backwards still counts. The isFound
        // check stops a word that is already found from being added twice. Completion compares
        // counts and depends on this.
        if (word != null && (word.isFound(oldI, newI) || word.isFound(newI, oldI))) {
          if (!isFound(word)) {
            mSelecting = false;
            mFoundWords.add(word);
            invalidate();
            word.setFoundFlag(true);
            checkPuzzleCompleted();
            mWordListFooter.invalidate();
            saveState();
          }
        }
      }
    } 
    catch (Exception e) {
      System.err.println("oops");
    }
  }



  /**
   * Completion is a count comparison, so it relies on mFoundWords holding no duplicates.
   */
  public void checkPuzzleCompleted() {
    if (mFoundWords.size() == mWordGrid.getSelectableWords().size()) {
      showPuzzleComplete();
      invalidate();
    }
  }



  /**
   * The overlay is always shown, but the button only appears when the counts match; exceptions
   * here are ignored.
   */
  public void showPuzzleComplete() {
    mPuzzleCompletedPanel.setVisible(true);
    try {
      if (mWordGrid != null) {
        if (mWordGrid.getSelectableWords() != null) {
          if (mFoundWords.size() == mWordGrid.getSelectableWords().size()) {
            mPuzzleCompletedButton.setVisible(true);
          }
        }
      }
    }
    catch (Exception e) {
    }
  }


  public void showInterstitial() {
    AbstractWordSearchActivity wordSearchActivity = (AbstractWordSearchActivity)getContext();
    wordSearchActivity.showInterstitial();    
  }



  /**
   * Paints in layers: background, found-word capsules, the active selection, then the letters on
   * top, then child components so the completion overlay covers everything.
   */
  @Override
  public void onDraw(Canvas c) {
    if (!isTVDevice()) {
      c.drawColor(mCurrentTheme.getBackgroundColor());
    }
    // While a grid is being built, only random letters are drawn, and mFoundWords may not exist
    // yet.
    if (mCalculating) {
      paintRandomGrid(c);
      return;
    }

    // The position of each found word picks its colour, and the active selection takes the next
    // index, mFoundWords.size().
    for (int i = 0; i < mFoundWords.size(); i++) {
      SelectableWord foundWord = mFoundWords.get(i);
      paintSelectableWord(c, foundWord, i);
    }

    if (mSelecting) {
      paintSelection(c, mTouchStartCell, mTouchEndCell, mFoundWords.size());
    }

    if (mWordGrid == null) {
      return;
    }

    if (isTVDevice()) {
      paintCursor(c);
    }
    // Letters are drawn after the capsules so they stay readable on top of filled highlights.
    paintWordGrid(c, mWordGrid);
    super.paintComponents(c);
  }

  private void paintRandomGrid(Canvas c) {
    if (mRandomGrid == null) {
      return;
    }
    paintWordGrid(c, mRandomGrid);
  }



  protected abstract boolean isBlank(int row, int col);
  
  
  /**
   * Draws each letter centred at x and on baseline y for its slot; cells the subclass marks blank
   * show "-".
   */
  private void paintWordGrid(Canvas c, WordGrid wordGrid) {
    for (int row = 0; row < wordGrid.getNumRows(); row++) {
      float y = getValueWordSearch(CHAR_0_Y) + row * getValueWordSearch(VERTICAL_SPACING);
      for (int col = 0; col < wordGrid.getNumCols(); col++) {
        float x = getValueWordSearch(CHAR_0_X) + col * getValueWordSearch(HORIZONTAL_SPACING);
        
        String maybeWord = (isBlank(row, col)) ? "-" : wordGrid.getCharAt(row, col);
        c.drawText(maybeWord, x, y, gWordGridPaint);
        
      }
    }
  }



  /**
   * A found word is drawn as a selection from its first to its last cell.
   */
  private void paintSelectableWord(Canvas c, SelectableWord selectableWord, int index) {
    MatrixCell oldI = selectableWord.getWordStartCell();
    MatrixCell newI =selectableWord.getWordEndCell();
    paintSelection(c, oldI, newI, index);
  }



  /**
   * Both paints start with line colour 0; drawDiagonalBezier sets the colour per selection before
   * each draw.
   */
  private void createLinePaint() {
    gLinePaint = new Paint();
    gLinePaint.setColor(mCurrentTheme.getLineColor(0));
    gLinePaint.setStrokeWidth(getValueWordSearch(LINE_WIDTH));
    gLinePaint.setAntiAlias(true);

    gHighlightPaint = new Paint();
    gHighlightPaint.setColor(mCurrentTheme.getLineColor(0));
    gHighlightPaint.setAntiAlias(true);
  }



  @Override
  public abstract String getPathForResource(int resId);

  
  
  /**
   * Returns the reverse direction, four steps around the eight, for example 1 (up) gives 5 (down);
   * any value outside 0-7 gives 5.
   */
  private int getOpposite(int direction) {
    switch (direction) {
      case 0:
        return 4;
      case 1:
        return 5;
      case 2:
        return 6;
      case 3:
        return 7;
      case 4:
        return 0;
      case 5:
        return 1;
      case 6:
        return 2;
      case 7:
        return 3;
    }
    
    return 5;
  }
  
  

  /**
   * Picks line ends on the two rectangles by mSwipeDirection: opposite corners for diagonals, a
   * fixed x offset from the left edge for vertical swipes, and a fixed y offset from the top for
   * horizontal ones.
   */
  private void drawHighlightLine(Canvas c, Rect rect, Rect rect2, Paint paint) {
    int x1 = 0;
    int y1 = 0;
    int x2 = 0;
    int y2 = 0;

    switch (mSwipeDirection) {
      case 0:
        x1 = rect.right;
        y1 = rect.bottom;
        x2 = rect2.left;
        y2 = rect2.top;
        break;

      case 1:
        x1 = rect.left + getValueWordSearch(CHAR_0_X);
        y1 = rect.bottom;
        x2 = rect.left + getValueWordSearch(CHAR_0_X);
        y2 = rect2.top;
        break;

      case 2:
        x1 = rect.left;
        y1 = rect.bottom;
        x2 = rect2.right;
        y2 = rect2.top;
        break;

      case 3:
        x1 = rect.left;
        y1 = rect.top + (getValueWordSearch(CHAR_0_Y) -
            getValueWordSearch(HIGHLIGHT_FONT_SIZE) / 2);
        x2 = rect2.right;
        y2 = rect.top + (getValueWordSearch(CHAR_0_Y) -
            getValueWordSearch(HIGHLIGHT_FONT_SIZE) / 2);
        break;

      case 4:
        x1 = rect.left;
        y1 = rect.top;
        x2 = rect2.right;
        y2 = rect2.bottom;
        break;

      case 5:
        x1 = rect.left + getValueWordSearch(CHAR_0_X);
        y1 = rect.top;
        x2 = rect.left + getValueWordSearch(CHAR_0_X);
        y2 = rect2.bottom;
        break;

      case 6:
        x1 = rect.right;
        y1 = rect.top;
        x2 = rect2.left;
        y2 = rect2.bottom;
        break;

      case 7:
        x1 = rect.right;
        y1 = rect.top + (getValueWordSearch(CHAR_0_Y) -
            getValueWordSearch(HIGHLIGHT_FONT_SIZE) / 2);
        x2 = rect2.left;
        y2 = rect.top + (getValueWordSearch(CHAR_0_Y) -
            getValueWordSearch(HIGHLIGHT_FONT_SIZE) / 2);
        break;

    }

    c.drawLine(x1, y1, x2, y2, paint);
  }
  
  

  // Snaps the end cell onto a straight or diagonal line from the start cell; null when none fits
  private MatrixCell determineDirection(MatrixCell oldI, MatrixCell newI) {
    int rowDiff = oldI.getRowIndex() - newI.getRowIndex();
    int colDiff = oldI.getColIndex() - newI.getColIndex();

    int absRowDiff = Math.abs(rowDiff);
    int absColDiff = Math.abs(colDiff);

    MatrixCell determinedI = null;

    // When the drag is off-diagonal and one axis moved by at most one cell, the dominant axis wins
    // and the minor one is dropped: from (5,5) to (2,6) gives (2,5), direction 1.
    if (absRowDiff != absColDiff && (absRowDiff <= 1 || absColDiff <= 1)) {
      if (absRowDiff > absColDiff && rowDiff > 0) {
        determinedI = MatrixCell.get(newI.getRowIndex(), oldI.getColIndex());
        mSwipeDirection = 1;
      }
      if (absRowDiff > absColDiff && rowDiff < 0) {
        determinedI = MatrixCell.get(newI.getRowIndex(), oldI.getColIndex());
        mSwipeDirection = 5;
      }
      if (colDiff < 0 && absRowDiff < absColDiff) {
        determinedI = MatrixCell.get(oldI.getRowIndex(), newI.getColIndex());
        mSwipeDirection = 3;
      }
      if (colDiff > 0 && absRowDiff < absColDiff) {
        determinedI = MatrixCell.get(oldI.getRowIndex(), newI.getColIndex());
        mSwipeDirection = 7;
      }
    } else {
      // Otherwise the selection snaps to a diagonal of the shorter length: from (5,5) to (2,9)
      // gives diff 3 and (2,8), direction 2; the same cell matches no branch and returns null.
      int diff = Math.min(absColDiff, absRowDiff);

      if (rowDiff < 0 && colDiff < 0) {
        determinedI = MatrixCell.get(oldI.getRowIndex() + diff, oldI.getColIndex() + diff);
        mSwipeDirection = 4;
      }
      if (rowDiff < 0 && colDiff > 0) {
        determinedI = MatrixCell.get(oldI.getRowIndex() + diff, oldI.getColIndex() - diff);
        mSwipeDirection = 6;
      }
      if (rowDiff > 0 && colDiff > 0) {
        determinedI = MatrixCell.get(oldI.getRowIndex() - diff, oldI.getColIndex() - diff);
        mSwipeDirection = 0;
      }
      if (rowDiff > 0 && colDiff < 0) {
        determinedI = MatrixCell.get(oldI.getRowIndex() - diff, oldI.getColIndex() + diff);
        mSwipeDirection = 2;
      }
    }

    return determinedI;
  }



  /**
   * Scaled top margin; 18 at scale 1.
   */
  public int getTopMarginHeight() {
    return getValueWordSearch(ABOVE_GRID_TOP_MARGIN);
  }

 

  /**
   * Cell width is screen width over columns, times rows plus a fifth of a row; a 1080-pixel screen
   * with 12 columns and 10 rows gives 90 * 10.2 = 918.
   */
  public int getWordGridHeight() {
    int height = Math.round(getScreenSizeW(getContext()) / (getNumCols() * 1.0f) *
               ((getNumRows() +  0.2f) * 1.0f));
    return height;
  }



 
  /**
   * Ads are shown only off TV and only on screens at least 480 pixels wide.
   */
  public boolean resolutionHasAds() {
    return (getScreenSizeW(getContext()) >= 480 && !isTVDevice());
  }

 
  public WordSearchTheme getTheme() {
    return mCurrentTheme;
  }
  
  

  public void doneWithInterstitial() {
    System.err.println("AbstractWordGrid.doneWithInterstitial()");
    actualNewGame();
  }
  
  
  
  public void handleSettingsButton() {
    System.err.println("Settings Button Pressed");
    AbstractWordSearchActivity activity = (AbstractWordSearchActivity)getContext();
    activity.showSettingsAlert();
  }
  
  
  /**
   * Returns true when the key was handled: menu opens settings, centre, enter or space toggles
   * selection, and the arrows move the cursor.
   */
  public boolean handleKeyDown(int keyCode, KeyEvent event) {
    System.err.println("AbstractWordGridPanel.onKeyDown: " + keyCode);
    boolean retval = false;
    
    if (keyCode == KeyEvent.KEYCODE_MENU) {
      handleSettingsButton();
      retval = true;
    }
    else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SPACE) {
      handleDpadCenter();
      retval = true;
    }
    else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
      handleDpadLeft();
      retval = true;
    }
    else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
      handleDpadRight();
      retval = true;
    }
    else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
      handleDpadUp();
      retval = true;
    }
    else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
      handleDpadDown();
      retval = true;
    }
    return retval;
  }
  
  
  
  /**
   * Each arrow handler stops at the grid edge, moves one cell, then lets an active selection
   * follow the cursor.
   */
  public void handleDpadDown() {
    if (mCursorCell.getRowIndex() >= getNumRows() -1) {
      return;
    }

    mCursorCell = MatrixCell.get(mCursorCell.getRowIndex() + 1, mCursorCell.getColIndex());
    adjustCursorSelection();
    invalidate();
  }

  
  
  public void handleDpadUp() {
    if (mCursorCell.getRowIndex() <= 0) {
      return;
    }
    mCursorCell = MatrixCell.get(mCursorCell.getRowIndex() - 1, mCursorCell.getColIndex());
    adjustCursorSelection();
    invalidate();
  }
  
  
  public void handleDpadLeft() {
    if (mCursorCell.getColIndex() <= 0) {
      return;
    }
    mCursorCell = MatrixCell.get(mCursorCell.getRowIndex(), mCursorCell.getColIndex() - 1);
    adjustCursorSelection();
    invalidate();
  }
  
  
  public void handleDpadRight() {
    if (mCursorCell.getColIndex() >= getNumCols() -1) {
      return;
    }
    mCursorCell = MatrixCell.get(mCursorCell.getRowIndex(), mCursorCell.getColIndex() + 1);
    adjustCursorSelection();
    invalidate();
  }

  
  
  /**
   * A D-pad selection can only run along the start row or column; a move that leaves both cancels
   * it, and the word check then runs with the resulting cells.
   */
  public void adjustCursorSelection() {
    if (mSelecting) {
      mTouchEndCell=  mCursorCell;
      if (mCursorCell.getRowIndex()== mTouchStartCell.getRowIndex() ||
          mCursorCell.getColIndex()== mTouchStartCell.getColIndex()) {
        // Extend
      }
      else {
        mSelecting = false;
        mTouchStartCell = null;
        mTouchEndCell = null;
      }
      
      
      checkWordSelected(mTouchStartCell, mTouchEndCell);
    }
  }
  
  
  /**
   * When the puzzle is finished, centre starts the next game; otherwise it starts a selection at
   * the cursor or cancels the current one.
   */
  public void handleDpadCenter() {
    if (mPuzzleCompletedButton.isVisible()) {
      newGame();
      return;
    }
    
    mSelecting = !mSelecting;
    if (mSelecting) {
      mTouchEndCell = mTouchStartCell = mCursorCell;
    }
    else {
      mTouchStartCell = null;
      mTouchEndCell = null;
    }
    invalidate();
  }
  
  
  
  public float getFontSize() {
    return getValueWordSearch(FONT_SIZE);
  }

  
  
  /**
   * Scaled upper limit for the footer height; 190 at scale 1.
   */
  public int getMaxFooterHeight() {
    return getValueWordSearch(MAX_FOOTER_HEIGHT);
  }
}
