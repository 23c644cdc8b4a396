/*
 * Runs one timed anagram round after another on an Android panel, leaving resources, letter count,
 * word scoring and time scoring to subclasses. The constructor loads the theme, stored high score,
 * fonts, images and sounds, builds every component, counts the puzzle lines in the anagram
 * resource and then restores which puzzles were played, so the count must exist before that state
 * is checked. newGame picks an unplayed puzzle line, lays out word signs, shuffles the letters and
 * restarts the timer. Letter clicks push onto mDudeStack and fill word squares at index
 * dudesClicked; Enter validates and scores the word. A round ends when the timer reaches zero or
 * every anagram is found.
 */
package net.priralia.pressed;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Random;
import java.util.Stack;

import net.priralia.anagrams.WordDataCollection;
import net.priralia.android.ui.ActionEvent;
import net.priralia.android.ui.ActionListener;
import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.Button;
import net.priralia.android.ui.Label;
import net.priralia.android.ui.ResolutionProfile;
import net.priralia.android.ui.SoundManager;
import net.priralia.android.ui.TimerListener;
import net.priralia.android.ui.TimerPanel;
import net.priralia.android.ui.TransparentImageButton;

public abstract class AbstractWordGamePanel extends ApplicationPanel 
                                            implements TimerListener,
                                                       SoundPool.OnLoadCompleteListener
{
   protected abstract int getSplashSVGResource();
   protected static WordGameTheme gTheme;
   protected static Typeface pressedTypeface;
   private static final Typeface BACKUP_TIMER_TYPEFACE = Typeface.DEFAULT;
   
   /**
    * Target color for the recolored not-found word sign built in applyHighContrastNotFoundFilter.
    */
   private static final int HIGH_CONTRAST_WORDSIGN_NOT_FOUND_COLOR_RED = Color.parseColor("#d6493a");
   
   // Layout values below are looked up per resolution through getValue()
   private static final int[]
   TOP_MARGIN_HEIGHT    = { 6 };


   private static final int[] SPLASH_X         = 
                         {0, 0, 0, 0, 0};
                          
   private static final int[] SPLASH_Y         =
                         {100, -100, -100, -100, 240, -100, -100, -100, 0};
                          
	
   private static final int[]
   DUDES_Y              = { 440,
                            275
                          };
                         
   private static final int[] WORD_SIGN_Y     =
               {110, 62, -100, -100, -100, -100, -100, -100, 270};
   private static final int[] WORD_SIGN_X      =
               {5};
   private static final int[]
   WORD_SIGN_WIDTH     =    {130};
              
   
   private static final int[] 
   SCORE_LABEL_Y           = { 36, 22, -100, -100, -100, -100, -100, -100, 106 };
   private static final int[] 
   SCORE_LABEL_X           = { 15, 6, -100, -100, -100, -100, -100, -100, 482 };
   private static final int[] 
   SCORE_WIDTH             = {102, -100, -100, -100, -100, -100, -100, -100, 165};
   private static final int[] 
   SCORE_HEIGHT            = { 56, -100, -100, -100, -100, -100, -100, -100};
   private static final int[] 
   SCORE_LABEL_FONT_SIZE   = { 65, -100, -100, -100, -100, -100, -100, -100, 118};
   /**
    * The same array object as SCORE_LABEL_Y, so the high score sits on the score's row, and
    * editing an entry of either array moves both labels.
    */
   private static final int[] 
   HIGH_SCORE_Y            = SCORE_LABEL_Y;
   private static final int[] 
   HIGH_SCORE_X            = { 358, 210, -100, -100, -100, -100, -100, -100, 1112
                      ,-100, -100, -100, -100, -100, -100, -100, -100, -100};
   
   /**
    * Shares SCORE_WIDTH's array, so both labels always get the same width.
    */
   private static final int[] 
   HIGH_SCORE_WIDTH        = SCORE_WIDTH;
   private static final int[] 
   HIGH_SCORE_HEIGHT       = SCORE_HEIGHT;
   /**
    * Shares the score label's font size array, and addComponents shrinks both labels together when
    * the fallback font is in use.
    */
   private static final int[] 
   HIGH_SCORE_FONT_SIZE    = SCORE_LABEL_FONT_SIZE;
   
   private static final int[]
   TIMER_PANEL_HEIGHT      = {100, 100};
   
   private static final int[]
   TIMER_PANEL_WIDTH       = {200, 200};
   
   private static final int[] 
   TIMER_PANEL_Y           = { 17, 10, -100, -100, -100, -100, -100, -100, 82};
   
   private static final int[] 
   TIMER_PANEL_X           = { 177, 97, -100, -100, -100, -100, -100, -100, 751};
   
   private static final int[] 
   TIMER_FONT_SIZE         = { 85, 60, -100, -100, -100, -100, -100, -100, 165};
   
   /**
    * Protected and returned by the overridable getSettingsXValues, so a subclass can supply its
    * own column positions.
    */
   protected static final int[]
   SETTINGS_ICON_X         = { 424,288,205,630};

   private static final int[]
   SETTINGS_Y         = { 622, 23, 183, 935, 1490, 1935, 2100};
   
   

   private static final int[] 
   GAME_OVER_X = {   0};
   
   private static final int[]
   SHUFFLE_BUTTON_X    = { 
                           6,5,  -100,  9,12, 18, 20
                          };
   
   
   private static final int[] 
   ENTER_BUTTON_X      = {133, 90, -100, 199,298,398,441
                           ,-100, 799};
   
   private static final int[]
   CLEAR_LTR_X_WIDE  = {353,240,-100,528,794,1057,1172};

                           

   private static final int[]
   WORD_SQUARE_Y       = { 360,
                           224, 
                           -100, -100, -100, -100, -100, -100, 683
                         };
   
   /**
    * The same array as WORD_SQUARE_Y, so the game over panel starts where the word squares sit;
    * adjustGameOverPanelForWordSigns later moves it vertically.
    */
   private static final int[]
   GAME_OVER_Y         = WORD_SQUARE_Y;
   
   private static final int[]
   BUTTON_LINE_Y       = {535,
                          340,
                          264, -100, 1225, -100, -100, -100, 839};
   
   

   private static final int[]
   NEW_CLASSIC_BUTTON_X   = { 20,-100,-100,-100,-100,-100,-100,-100,912};

   /**
    * Lowest bottom edge of any word sign laid out so far; addWordSigns only raises it with
    * Math.max, so it keeps the largest value across all rounds.
    */
   private int mWordSignBottomY = 0;
   protected WordSquare[] mWordSquares;
   public abstract void setTheme();



   /**
    * Overridable column width for word signs; addWordSigns multiplies it by the column number.
    */
   protected int[] getWordSignWidthValues()
   {
      return WORD_SIGN_WIDTH;
   }
   
   protected int[] getWordSignXValues()
   {
      return WORD_SIGN_X;
   }
   
   protected int[] getWordSignYValues()
   {
      return WORD_SIGN_Y;
   }


   private int[] getDudesYValues()
   {
      return DUDES_Y;
   }


   private int[] getButtonLineYValues()
   {
      return BUTTON_LINE_Y;
   }
   
      
   private int[] getWordSquareYValues()
   {
      return WORD_SQUARE_Y;
   }
   
   /**
    * Start x and per-square step for the word squares; addComponents places square i at start +
    * step * i.
    */
   protected abstract int[] getWordSquareStartXValues();
   protected abstract int[] getWordSquareWidthValues();
   protected abstract long getRoundTime();
   
   /**
    * Checked first in the constructor; when true, high contrast detection runs before any
    * component is built.
    */
   protected abstract boolean shouldDetermineHighContrast();
   
   private int[] getShuffleButtonXValues()
   {
      return SHUFFLE_BUTTON_X;
   }

   private int[] getEnterButtonXValues()
   {
      return ENTER_BUTTON_X;
   }

   private int[] getClearLetterXValues()
   {
      return CLEAR_LTR_X_WIDE;
   }

   private int[] getTimerFontSizeValues()
   {
      return TIMER_FONT_SIZE;
   }

   private int[] getTimerPanelXValues()
   {
      return TIMER_PANEL_X;
   }

   private int[] getTimerPanelYValues()
   {
      return TIMER_PANEL_Y;
   }


   private int[] getTimerPanelWidthValues()
   {
      return TIMER_PANEL_WIDTH;
   }
   

   private int[] getTimerPanelHeightValues()
   {
      return TIMER_PANEL_HEIGHT;
   }


   private int[] getScoreLabelFontSizeValues()
   {
      return SCORE_LABEL_FONT_SIZE;
   }
   

   private int[] getScoreLabelXValues()
   {
      return SCORE_LABEL_X;
   }
   

   private int[] getScoreLabelYValues()
   {
      return SCORE_LABEL_Y;
   }

   private int[] getScoreWidthValues()
   {
      return SCORE_WIDTH;
   }

   private int[] getScoreHeightValues()
   {
      return SCORE_HEIGHT;
   }


   private int[] getHighScoreFontSizeValues()
   {
      return HIGH_SCORE_FONT_SIZE;
   }
   
   private int[] getHighScoreXValues()
   {
      return HIGH_SCORE_X;
   }
   
   private int[] getHightScoreYValues()
   {
      return HIGH_SCORE_Y;
   }
   
   private int[] getHighScoreWidthValues()
   {
      return HIGH_SCORE_WIDTH;
   }
   
   private int[] getHeightScoreHeightValues()
   {
      return HIGH_SCORE_HEIGHT;
   }
   
   protected int[] getSettingsXValues()
   {
      return SETTINGS_ICON_X;
   }
   
   private int[] getSettingsYValues()
   {
      return SETTINGS_Y;
   }
   

   private int[] getNewClassicButtonXValues()
   {
      return NEW_CLASSIC_BUTTON_X;
   }

   private int[] getSplashXValues()
   {
      return SPLASH_X;
   }

   private int[] getSplashYValues()
   {
      return SPLASH_Y;
   }

   protected abstract int getScoreForWord(String word);
   
   /**
    * Per-letter values for uppercase letters only; anything else, lowercase or blank included,
    * counts 1. For example "BOX" gives 3 + 1 + 8 = 12.
    */
   protected int getPointsForChar(char c)
   {
      switch (c)
      {
         case 'D':
         case 'G':
            return 2;
         case 'B':
         case 'C':
         case 'M':
         case 'P':
            return 3;
         case 'F':
         case 'H':
         case 'V':
         case 'W':
         case 'Y':
            return 4;
         case 'J':
         case 'X':
            return 8;
         case 'K':
            return 5;
         case 'Q':
         case 'Z':
            return 10;
         default:
            return 1;
      }
   }

   /**
    * Keeps the clear button usable only while at least one letter sits in the word squares.
    */
   public void undoButtonUp() 
   {
      mClearLetterButton.setEnabled(dudesClicked > 0);
   }

	/**
	 * Undoes the latest letter: pops it, makes it clickable again, and blanks the square it
	 * filled. With three letters placed, dudesClicked drops from 3 to 2 and square 2 is cleared;
	 * shuffle only comes back when the count reaches 0.
	 */
	public void handleClearLetter()
	{
	    try
	    {
		 // Nothing to undo when no letters are placed, so the count never goes below zero.
		 if( mDudeStack.empty() )
		 {
			 return;
		 }
		 
		 LetterComponent mostRecentLetter = mDudeStack.pop();
		 mostRecentLetter.setEnabled(true);
		 dudesClicked--;
		 mWordSquares[dudesClicked].setLetter(' ');
		 mShuffleButton.setEnabled(dudesClicked == 0);
		 mClearLetterButton.setEnabled(dudesClicked > 0);
	    }
	    catch(Exception e)
	    {
	    }
	}

   /**
    * Splash art drawn once in the constructor and handed to the splash button in addComponents.
    */
   private final Bitmap gSplashImage;
   protected Bitmap mBgImage;
   private final Typeface digitalTypeface;
   private WordGameButton mShuffleButton;
   private WordGameUndoButton mClearLetterButton;

   protected Button mNewGameButton;
   protected Button mSettingsButton;
   protected boolean mNewGameButtonCenter = true;

   private WordGameButton mEnterButton;
   protected Button mSplashButton;
   protected Button mSwipedPromoButton;
   protected GameOverPanel mGameOverPanel;
   private TimerPanel mTimerPanel;
   private Label mScoreLabel;
   private Label mHighScoreLabel;
   private int mHighScore;
   /**
    * No shown code reads this table.
    */
   private Hashtable<String, PuzzleData> mPuzzleDataHash;

   /**
    * Steps run in a fixed order: the resolution profile is stored before any getValue or scale
    * lookup, setTheme must assign gTheme before its typeface is set, mWordSquares is allocated
    * before addComponents fills it, and countAnagrams runs before intializePuzzlesPlayedArray
    * compares the stored state's size with the line count.
    */
   public AbstractWordGamePanel(View parentView, ResolutionProfile resolutionProfile, SharedPreferences prefs)
   {
      super(parentView, prefs);
      AbstractWordGameView gameView = (AbstractWordGameView)parentView;
      mResolutionProfile = resolutionProfile;
      if( shouldDetermineHighContrast() )
      {
         ApplicationPanel.determineHighContrast(getContext());
      }
      // One word square per letter, sized from the subclass's letter count.
      mWordSquares = new WordSquare[getNumLetters()];
      setTheme();
      if( mHighScore == 0 )
      {
         mHighScore = readHighScoreFromPreferences();
      }

      // The fallback object is compared by identity in addComponents to detect a missing font
      // file, so that check depends on BACKUP_TIMER_TYPEFACE itself coming back as the fallback.
      digitalTypeface = ApplicationPanel.createTypefaceFromAssets(getContext().getAssets(),
                        "priralia_digital.ttf",
                        BACKUP_TIMER_TYPEFACE);
      pressedTypeface = ApplicationPanel.createTypefaceFromAssets(getContext().getAssets(),
                        "newfont.otf",
                        Typeface.DEFAULT_BOLD);
      gTheme.setTypeface(pressedTypeface);

      mBgImage = getBitmapFromVectorDrawable(getBackgroundSVGResource(), "background.png");
      gSplashImage = getBitmapFromVectorDrawable(getSplashSVGResource(), "splash_transparent.png");
      
      mSoundManager = new SoundManager();
      
      mSoundManager.initSounds(16, getContext());

      // All eight click keys use the same resource; letterClicked picks a key by how many letters
      // are placed.
      mSoundManager.addSound(SOUND_CLICK, getClickSoundResource());
      mSoundManager.addSound(SOUND_CLICK1, getClickSoundResource());
      mSoundManager.addSound(SOUND_CLICK2, getClickSoundResource());
      mSoundManager.addSound(SOUND_CLICK3, getClickSoundResource());
      mSoundManager.addSound(SOUND_CLICK4, getClickSoundResource());
      mSoundManager.addSound(SOUND_CLICK5, getClickSoundResource());
      mSoundManager.addSound(SOUND_CLICK6, getClickSoundResource());
      mSoundManager.addSound(SOUND_CLICK7, getClickSoundResource());
      mSoundManager.addSound( SOUND_VALID, getValidSoundResource());
      mSoundManager.addSound(SOUND_FOUND, getFoundSoundResource());
	   mSoundManager.addSound(SOUND_PUZZLE_COMPLETE, getPuzzleCompleteSoundResource());
      mSoundManager.addSound( SOUND_INVALID, getInvalidSoundResource());
      mSoundManager.addSound(SOUND_SHUFFLE, getShuffleSoundResource());
      mSoundManager.addSound(SOUND_SIX_LETTER, getAllLettersSoundResource());
      mSoundManager.addSound(SOUND_GAME_OVER, getGameOverSoundResource());
      // The listener only logs each finished load.
      mSoundManager.setOnLoadCompleteListener(this);
      
      addComponents();
      // A failed count is logged and the constructor goes on with whatever count was reached.
      try
      {
         countAnagrams();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
      intializePuzzlesPlayedArray();
    }

   protected int getThemeBackgroundColor()
   {
      return gTheme.getBackgroundColor();
   }

   public int getTopMarginHeight()
   {
      return getValue(TOP_MARGIN_HEIGHT);
   }

   /**
    * Casts the context, so the panel must live inside an AbstractWordGameActivity or this throws
    * ClassCastException.
    */
   protected void setKeepScreenOn(boolean keepScreenOn)
   {
      ((AbstractWordGameActivity)this.getContext()).setKeepScreenOn(keepScreenOn);
   }

   @Override
   public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
   {
      System.err.println("SoundPool.onLoadComplete");
   }
    
   private static final String SAVED_PLAYED_PUZZLES_KEY = "SavedPlayedPuzzles";
   private final boolean mTrackPuzzleData = false;
   /**
    * Restores the played-puzzle flags saved under SAVED_PLAYED_PUZZLES_KEY; an empty or absent
    * value leaves the state null, which the check below replaces with a fresh one.
    */
   private void intializePuzzlesPlayedArray()
   {
	   String playedPuzzles = this.getPreferences().getString(SAVED_PLAYED_PUZZLES_KEY, "");
	   if (playedPuzzles != null && !playedPuzzles.equals(""))
	   {
		   this.mPlayedPuzzlesState = (PlayedPuzzleState)deserialize(playedPuzzles, PlayedPuzzleState.class);
	   }
	   
	   // start over when the stored state does not match the current puzzle file
	   if (this.mPlayedPuzzlesState == null || this.mPlayedPuzzlesState.getSize() != this.mAnagramCount)
	   {
		   this.mPlayedPuzzlesState = new PlayedPuzzleState(this.mAnagramCount);
	   }
   }

   /**
    * Number of lines in the anagram resource, one puzzle per line; set once by countAnagrams.
    */
   private int mAnagramCount;
   /**
    * Counts every line readLine returns, blank ones included; a file "ABC\nDEF\n" counts 2, while
    * "ABC\nDEF\n\n" counts 3.
    */
   private void countAnagrams() throws Exception
   {
	   InputStream is = this.getContext().getResources().openRawResource(this.getAnagramTextFileId());
	   BufferedReader reader = new BufferedReader( new InputStreamReader(is) );

	   String line = reader.readLine();
	   while (line != null )
	   {
		   this.mAnagramCount++;
		   line = reader.readLine();
	   }
	   reader.close();
   }
   

   protected abstract int getAnagramTextFileId();

   /**
    * One clickable letter per puzzle letter, created in addComponents and moved back to their home
    * spots by alignDudes.
    */
   private ClickableLetter[] dudes;



   /**
    * Placed letters in click order, so handleClearLetter undoes the latest; its size tracks
    * dudesClicked because newGame, resetDudes and clearWordSquares reset both.
    */
   private Stack<LetterComponent> mDudeStack = null;
   /**
    * Set true only at the end of a newGame that loaded its puzzle, and false in endRound;
    * handleNewGameButton refuses to start a game while it is true.
    */
   protected boolean roundActive = false;
   private PlayedPuzzleState mPlayedPuzzlesState = null;
   
   
   /**
    * Milliseconds between the end of a round and the new game button appearing.
    */
   protected long mNewGameButtonDelay = 1500;
   
   
   // picks a random puzzle, moving on to the next one not yet played
   private int getRandomIndex()
   {
	   boolean validIndexFound = false;
	   // Math.random() is below 1, so the start index runs from 0 to mAnagramCount - 1.
	   int retVal = (int)(Math.random() * this.mAnagramCount);
	   while (!validIndexFound)
	   {
		   // Example with 5 puzzles starting at 3 where 3 and 4 are played: 3 moves to 4, 4 moves
		   // to 5 which wraps to 0, and 0 is taken if unplayed.
		   if (!this.mPlayedPuzzlesState.hasPuzzleBeenPlayed(retVal))
		   {
			   this.mPlayedPuzzlesState.setPuzzlePlayed(retVal);
			   validIndexFound = true;
		   }
		   else if (++retVal == this.mAnagramCount)
		   {
			   retVal = 0;
		   }
	   }
	   // The chosen puzzle is marked and persisted before it is returned, so it stays marked even
	   // if loading it fails.
	   this.savePlayedPuzzleState();
	   return retVal;
   }
   
   private String getPlayedPuzzleStateAsString()
   {
	   return ApplicationPanel.serialize(this.mPlayedPuzzlesState);
   }
   
   /**
    * apply() updates the in-memory preferences at once and writes to storage in the background.
    */
   private void savePlayedPuzzleState()
   {
	   SharedPreferences.Editor editor = this.getPreferences().edit();
	   editor.putString(SAVED_PLAYED_PUZZLES_KEY, this.getPlayedPuzzleStateAsString());
	   editor.apply();
   }
   
   @Override
   public void onDraw(Canvas g)
   {
      g.drawColor(gTheme.getBackgroundColor());
      g.drawBitmap(mBgImage, 0.0f, 0.0f, null);
      super.paintComponents(g);
   }
 

   @Override
   public void timerTicked(long secondsRemaining)
   {
      calculateTimeScore(secondsRemaining);
      
      if( secondsRemaining == 0 )
      {
         if( mGameOverPanel != null )
         {
            mGameOverPanel.setTimesUp();
            setDudesVisible(false);
            setWordSquaresVisible(false);
            mGameOverPanel.setVisible(true);
         }
         // Runs even when no game over panel was built.
         endRound(false);
      }
   }
   
   protected void handleSettingsButton()
   {
      System.err.println( "Settings Button Pressed" );
      ((AbstractWordGameActivity)this.getContext()).handleSettingsButton();
   }
   
   // centers the game over panel between the word signs and the new game button
   protected void adjustGameOverPanelForWordSigns()
   {
      if (mGameOverPanel == null)
      {
         return;
      }
      // Worked example: signs end at 400, the new game button's top is 535 and the panel is 75
      // tall, so (535 - 400 - 75) / 2 = 30 and the panel goes to y = 430, leaving equal gaps above
      // and below.
      int wordSignBottomY = mWordSignBottomY;

      int newGameButtonTopY = mNewGameButton.getLocation().y;
      int gameOverPanelHeight = mGameOverPanel.getSize().getHeight();

      int heightThatGameOverPanelShouldBe = newGameButtonTopY - wordSignBottomY - gameOverPanelHeight;
      heightThatGameOverPanelShouldBe /= 2;
      int locationThatGameOverPanelShouldBe = wordSignBottomY + heightThatGameOverPanelShouldBe;

      mGameOverPanel.setLocation(mGameOverPanel.getLocation().x, locationThatGameOverPanelShouldBe);
   }
   

   /**
    * Resets score, letters, squares and the undo stack, shows the play controls, then loads a
    * puzzle, lays out its signs, shuffles and restarts the timer. The shuffle only works because
    * resetDudes has just enabled every letter.
    */
   public void newGame()
   {
      setKeepScreenOn(true);
      if (this.mGameOverPanel != null)
      {
         mGameOverPanel.setVisible(false);
      }
      dudesClicked = 0;
      mScore = 0;
      mScoreLabel.setText(String.valueOf(mScore));
      resetDudes();
      mShuffleButton.setEnabled(true);
      clearWordSquares();
      setTVWordSquaresVisible( true );
      // A fresh stack matches dudesClicked = 0 set above.
      mDudeStack = new Stack<LetterComponent>();

      mNewGameButton.setVisible(false);
      setWordSquaresVisible(true);
      if( !mSwipeMode )
      {
         setDudesVisible(true);
         mEnterButton.setEnabled(true);
         mEnterButton.setVisible(true);
         mShuffleButton.setVisible(true);
         mClearLetterButton.setVisible(true);
      }
      else
      {
         setDudesVisible( false );
      }

      // Removes the previous round's signs before the new puzzle's signs are added.
      clearWordSigns();

      try
      {
      mWordDataCollection = getWordDataCollectionAt(getRandomIndex());
         addWordSigns();
         adjustGameOverPanelForWordSigns();
      shuffleClickableLetters();

      // The time score is computed from the full round time before the timer starts, so a word
      // entered before the first tick already has a bonus.
      calculateTimeScore(getRoundTime());
      mTimerPanel.restart(getRoundTime());
      // Set only once the puzzle is loaded and the timer restarted.
      roundActive = true;
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }

   /**
    * True when no letter is disabled; dudesShowWord disables all of them at round end, which
    * blocks shuffling until resetDudes runs. An empty array gives true.
    */
   protected boolean allDudesEnabled()
   {
      for( int i = 0; i < dudes.length; i++ )
      {
            if( dudes[i].isEnabled() == false )
               { return false; }
      }
      
      return true;
   }

   /**
    * Shuffling is refused while any letter is disabled or before a puzzle is loaded. Each position
    * swaps with a random position, so "ABC" with picks 2, 0, 1 becomes "CBA", then "BCA", then
    * "BAC". The puzzle's letters must number at least dudes.length.
    */
   protected void shuffleClickableLetters()
   {
	   if( !allDudesEnabled() )
	   {
		   return;
	   }
	   
      if( mWordDataCollection == null )
      {
         return;
      }
      Random r = new Random();
      char[] c = mWordDataCollection.getLetters().toCharArray();
      
      for( int i = 0; i < c.length; i++ )
      {
         int j = r.nextInt(c.length);
         char temp = c[i];
         c[i] = c[j];
         c[j] = temp;
      }

      for( int i = 0; i < dudes.length; i++ )
      {
         dudes[i].setLetter(c[i]);
      }
      invalidate();
   }
   
   /**
    * The shuffle sound is posted to the main looper and plays only when shuffling is allowed;
    * shuffleClickableLetters repeats the same check.
    */
   private void handleShuffleButtonClicked()
   {
	   if (this.allDudesEnabled())
	   {
		   	final Runnable r = new Runnable()
		   	{
		   		@Override
		   		public void run()
		   		{
		   			playSound(SOUND_SHUFFLE);
		   		}
		   	};
		   	new Handler(Looper.getMainLooper()).post(r);
	   }
	   this.shuffleClickableLetters();
   }
   
   /**
    * Ends the round: saves a beaten high score, spells the master word in the letters and squares,
    * hides the play controls, stops the timer, schedules the new game button, reveals missed words
    * and zeroes the score. The parameter is not read.
    */
   public void endRound(boolean dontReallyEndRound)
   {
      setKeepScreenOn(false);
      // Once the new game button is showing the round is over, so off TV devices a repeat call
      // stops here.
      if (!isTVDevice() && this.mNewGameButton.isVisible())
      {
         System.err.println("End Round Aborted. New Game Button is visible");
         return;
      }
      System.err.println("end round");

      if (this.mWordDataCollection == null)
      {
         System.err.println("Returning because mWordDataCollection is null");
         return;
      }

      // The high score is saved only when beaten; an equal score changes nothing.
      if (this.mScore > this.mHighScore)
      {
         this.mHighScore = this.mScore;
         this.saveHighScore(this.mScore);
         this.mHighScoreLabel.setText("" + this.mHighScore);
      }

      this.dudesShowWord();
      this.setTVWordSquaresVisible(false);
      this.mEnterButton.setEnabled(false);
      this.mEnterButton.setVisible(false);
      this.mShuffleButton.setVisible(false);
      this.mClearLetterButton.setVisible(false);
      // Counts finished rounds; handleNewGameClickedNew uses it to decide on an interstitial.
      this.mRoundsPlayed++;
      
      
      System.err.println("About to stop the timer");
      this.mTimerPanel.stop();
	   this.setNewGameButtonVisibleAfterDelay();
      // Cleared before revealing words, so handleNewGameButton can start a game again.
      this.roundActive = false;
      
      this.revealAllWords();
      this.mScore = 0;
   }
   
   private int mRoundsPlayed = 0;
   
   /**
    * Returns the letters to their home spots and writes the master word into every letter and
    * square. Letters are disabled so they can't be clicked or shuffled, and the master word must
    * be at least as long as both arrays.
    */
   public void dudesShowWord()
   {
      if( mWordDataCollection == null )
      {
         return;
      }
      alignDudes();
      
      char[] c = mWordDataCollection.getMasterWord().toCharArray();
      for( int i = 0; i < dudes.length; i++ )
      {
         dudes[i].setEnabled(false);
         dudes[i].setLetter(c[i]);
      }
      for( int i = 0; i < mWordSquares.length; i++ )
      {
         mWordSquares[i].setLetter(c[i]);
      }
   }

   /**
    * Moves every letter home, enables it and empties the undo stack; dudesClicked is left alone,
    * so callers pair this with clearWordSquares or set the count to 0 themselves.
    */
   private void resetDudes()
   {
      alignDudes();
      for( int i = 0; i < dudes.length; i++ )
      {
         dudes[i].setEnabled(true);
      }
      mDudeStack = new Stack<LetterComponent>();
   }
   
   /**
    * Blanks each square with a space, which getWordFromSquares later trims away, and resets the
    * placement index to the first square.
    */
   private void clearWordSquares()
   {
      for( int i = 0; i < mWordSquares.length; i++ )
      {
         mWordSquares[i].setLetter(' ');
      }
      dudesClicked = 0;
   }

   /**
    * Returning false leaves the event unhandled by this panel; subclasses may override.
    */
   public boolean handleKeyDown(int keyCode, KeyEvent event)
   {
      return false;
   }
   
   public boolean handleKeyUp(int keyCode, KeyEvent event)
   {
       return false;
   }
   
   /**
    * The puzzle in play; null until the first newGame loads one, which endRound,
    * shuffleClickableLetters and dudesShowWord check.
    */
   protected WordDataCollection mWordDataCollection;
   /**
    * Signs keyed by their anagram text; handleEnterClicked looks up the entered word here and
    * revealAllWords walks every value.
    */
   protected Hashtable<String,WordSign> mWordSignHash;
   
   // reads the puzzle on line pos of the anagram file
   private WordDataCollection getWordDataCollectionAt(int pos) throws Exception
   {
	   // Reopens the resource on every call and skips pos lines, so pos 0 reads the first line. If
	   // the file is shorter, readLine returns null and that null goes to readFromLine.
	   InputStream inputStream = this.getContext().getResources().openRawResource(this.getAnagramTextFileId());
	   BufferedReader reader = new BufferedReader( new InputStreamReader(inputStream) );

	   for (int i = 0; i < pos; i++)
	   {
		   String line = reader.readLine();
		   if (line == null)
		   {
			   break;
		   }
	   }
	   
	   String wordLineText = reader.readLine();
	   reader.close();
      
      return WordDataCollection.readFromLine(wordLineText);
   }

   // lays out the word signs in columns of nine
   public void addWordSigns()
   {
      clearWordSigns();

      mWordSignHash = new Hashtable<String,WordSign>();
      int nextColumnX = 0;
      int columnStartX = 0;
      for( int i = 0; i < mWordDataCollection.getAnagrams().size(); i++ )
      {
         int col = i / 9;
         int row = i % 9;
         if( row == 0 )
         {
            columnStartX = nextColumnX;
         }
         String anagram = (String)mWordDataCollection.getAnagrams().get(i);
         WordSign word = new WordSign(anagram, gTheme);
         int x = getValue(getWordSignWidthValues()) * col + getValue(getWordSignXValues());
         // Packed position: the previous column's right edge, taken from its ninth sign, plus one
         // tile width as a gap.
         int packedX = WordSign.getImageWidth() + columnStartX;
         // Packing replaces the fixed column width only when there are more than 18 anagrams, that
         // is, more than two full columns.
         if( col > 0 && mWordDataCollection.getAnagrams().size() > 18 ) 
         { 
            x = packedX; 
         }
         // For puzzles longer than six letters the column is pulled left so a full-length word
         // still fits inside the background width.
         if( getNumLetters() > 6 )
         {
            x = Math.min(x, getMaxXForWordSet(mBgImage.getWidth(), getNumLetters()));
         }
         int y = getValue(getWordSignYValues()) + word.getHeight() * row;
         
         mWordSignBottomY = Math.max(mWordSignBottomY, word.getHeight() + y);
         word.setLocation(x, y);
         // The ninth sign of a column is the column's last one, so its right edge sets where the
         // next column starts: x plus letters times tile width.
         if( row == 8 )
         {
            nextColumnX = x + anagram.length() * WordSign.getImageWidth();
         }
         add(word);

         mWordSignHash.put(anagram, word);
      }
   }

   /**
    * Rightmost x at which a sign numLetters tiles wide still leaves the left margin free on the
    * right. For example, width 1000, margin 5 and 7 tiles of 40 give 1000 - 5 - 280 = 715.
    */
   protected static int getMaxXForWordSet(int windowWidth, int numLetters)
   {
      return windowWidth - getValue(WORD_SIGN_X) - numLetters * WordSign.getImageWidth();
   }

   /**
    * Removes the signs from the panel but keeps the hash; addWordSigns then replaces it with a new
    * one.
    */
   protected void clearWordSigns()
   {
      if( mWordSignHash == null )
      {
         return;
      }
      for( WordSign sign : mWordSignHash.values() )
      {
         remove(sign);
      }
      invalidate();
   }

   /**
    * Letters placed so far, which is also the index of the next empty word square.
    */
   protected int dudesClicked = 0;

   public Bitmap getBitmapFromVectorDrawable(int drawableId, String fallbackAssetPath)
   {
      return getBitmapFromVectorDrawable(drawableId, Bitmap.Config.ARGB_8888, fallbackAssetPath);
   }

   // renders the vector drawable scaled to the resolution profile; older devices use the bitmap asset
   public Bitmap getBitmapFromVectorDrawable(int drawableId, Bitmap.Config config, String fallbackAssetPath)
   {
      // Size is the intrinsic pixel size converted back to density-independent units, then
      // multiplied by the profile scale. A 300 px intrinsic width at 320 dpi with scale 1.5 gives
      // 300 × 1.5 × 160 / 320 = 225 px.
      float densityDpi = getContext().getResources().getDisplayMetrics().densityDpi;
      // API 21 and below take the PNG asset named by fallbackAssetPath instead of the vector
      // drawable.
      if( Build.VERSION.SDK_INT <= 21 )
      {
         return getBitmap(fallbackAssetPath);
      }
      Drawable drawable = ContextCompat.getDrawable(getContext(), drawableId);
      if( Build.VERSION.SDK_INT < 21 )
      {
         drawable = DrawableCompat.wrap(drawable).mutate();
      }
      if( drawable == null )
      {
         return null;
      }
      int width = (int)(drawable.getIntrinsicWidth() * mResolutionProfile.getScale() * 160.0f / densityDpi);
      int height = (int)(drawable.getIntrinsicHeight() * mResolutionProfile.getScale() * 160.0f / densityDpi);
      Bitmap bitmap = Bitmap.createBitmap(width, height, config);
      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);
      return bitmap;
   }

   /**
    * At resolution 0 the hdpi asset is used as is; otherwise the large source image is scaled so
    * its width equals the hdpi width times the profile scale. With hdpi 80 px, source 272 px and
    * scale 2, the factor is 80 / 272 × 2 ≈ 0.59, or about 160 px.
    */
   protected Bitmap getClickableLetterImage()
   {
      Bitmap hdpiImage = getHdpiAssetBitmap("clickable_letter.png", null);
      if( mResolution == 0 )
      {
         return hdpiImage;
      }
      Bitmap sourceImage = getAssetPathBitmap("clickable_letter_272.png", "clickable_letter_source/", null);
      return scaleBitmap(sourceImage,
            hdpiImage.getWidth() * 1.0f / (sourceImage.getWidth() * 1.0f) * mResolutionProfile.getScale());
   }

   /**
    * Builds every on-screen part once from the constructor. WordSign bitmaps are set statically
    * before any sign exists. On TV devices the letters and the shuffle, enter, clear and settings
    * buttons are created but not added to the panel.
    */
   private void addComponents()
   {
      new BitmapFactory.Options();
      
      Bitmap clickableLetterImage = getClickableLetterImage();
      Bitmap squareImage = getSquareImage();
      Bitmap enterImage = getBitmapFromVectorDrawable(getEnterButtonSVGResource(), "enter.png");
      Bitmap newGameButtonImage = getBitmapFromVectorDrawable(getNewGameButtonSVGResource(), "new_button.png");
      Bitmap settingsButtonImage = getBitmapFromVectorDrawable(getSettingsButtonSVGResource(), "settings.png");
      System.err.println("GAMEDEVSCREEN settings button width is " + settingsButtonImage.getWidth());
      Bitmap wordSignImage = getWordSignImage();
      Bitmap wordSignNotFoundImage = getWordSignNotFoundImage();
      Bitmap shuffleButtonImage = getBitmapFromVectorDrawable(getShuffleButtonSVGResource(), "shuffle_wide.png");
      Bitmap clearButtonImage = getBitmapFromVectorDrawable(getClearButtonSVGResource(), "clear_button_wide.png");
     
      WordSign.setBitmap(wordSignImage);
      WordSign.setNotFoundBitmap(wordSignNotFoundImage);
      
      // Letter count must match mWordSquares, since letterClicked fills one square per letter.
      this.dudes = new ClickableLetter[getNumLetters()];
      for (int i = 0; i < dudes.length; i++)
      {
         dudes[i] = new ClickableLetter(clickableLetterImage, this, gTheme);
         
         if(!isTVDevice())
         {
        	 add(dudes[i]);
         }
      }
      
      resetDudes();
      
      addTVDirectionalButtons();

      // Placed in one row at start x plus step times index.
      for (int i = 0; i < mWordSquares.length; i++)
      {
         mWordSquares[i] = new WordSquare(squareImage, gTheme);
         mWordSquares[i].setLocation(getValue(getWordSquareStartXValues()) +
                     getValue(getWordSquareWidthValues())*i, getValue(getWordSquareYValues()));
         add(mWordSquares[i]);
      }
      

      // Click handlers post their work to the main looper so it runs after the listener returns;
      // the Thread object only serves as a Runnable and is never started.
      mShuffleButton = new WordGameButton(shuffleButtonImage, shuffleButtonImage);
      mShuffleButton.setLocation(getValue(getShuffleButtonXValues()), getValue(getButtonLineYValues()));
      mShuffleButton.addActionListener(new ActionListener(){@Override public void actionPerformed(final ActionEvent e){new Handler(Looper.getMainLooper()).post(new Thread()
                                          {@Override public void run(){
                                             handleShuffleButtonClicked();
                                          }});}});
      if(!isTVDevice())
      {
    	  add(mShuffleButton);
      }
      // Shuffle, enter and clear stay hidden until newGame shows them.
      mShuffleButton.setVisible(false);
      mEnterButton = new WordGameButton(enterImage, enterImage);
      mEnterButton.setLocation(getValue(getEnterButtonXValues()), getValue(getButtonLineYValues()));
      mEnterButton.addActionListener(new ActionListener(){@Override public void actionPerformed(final ActionEvent e){new Handler(Looper.getMainLooper()).post(new Thread()
                                       {@Override public void run(){
                                          handleEnterClicked();}});}});
      if(!isTVDevice())
      {
    	  add(mEnterButton);
      }
      mEnterButton.setEnabled(false);
      mEnterButton.setVisible(false);

      mClearLetterButton = new WordGameUndoButton(this, clearButtonImage, clearButtonImage);
      mClearLetterButton.setLocation(getValue(getClearLetterXValues()), getValue(getButtonLineYValues()));
      mClearLetterButton.addActionListener(new ActionListener(){@Override public void actionPerformed(final ActionEvent e){new Handler(Looper.getMainLooper()).post(new Thread(){@Override public void run(){handleClearLetter();}});}});
      if(!isTVDevice())
      {
    	  add(mClearLetterButton);
      }
      mClearLetterButton.setEnabled(false);
      mClearLetterButton.setVisible(false);

      // the fallback typeface runs wider than the digital font
      int fontSize = getValue(getTimerFontSizeValues());
      if (digitalTypeface == BACKUP_TIMER_TYPEFACE)
      {
    	  fontSize = (int)(fontSize * 0.85f);
      }
      // Font size is reduced before the panel is made, for example 85 becomes 72.
      mTimerPanel = new TimerPanel(this, fontSize);
      mTimerPanel.setTypeFace(digitalTypeface);
      mTimerPanel.setLocation(getValue(getTimerPanelXValues()), getValue(getTimerPanelYValues()));
      mTimerPanel.setSize(getValue(getTimerPanelWidthValues()), getValue(getTimerPanelHeightValues()));
      mTimerPanel.addTimerListener(this);
      mTimerPanel.setForeground(Color.parseColor("#ff8300"));
      add(mTimerPanel);
      
      mScoreLabel = new Label("0", getValue(getScoreLabelFontSizeValues()));
      mScoreLabel.setTypeFace(digitalTypeface);
      mScoreLabel.setLocation(getValue(getScoreLabelXValues()), getValue(getScoreLabelYValues()));
      mScoreLabel.setForeground(Color.RED);
      if( gDoesDeviceRequireHighContrastFonts )
      {
    	  mScoreLabel.setForeground(Color.WHITE);
      }
      mScoreLabel.setAlignment(2);
      mScoreLabel.setSize(getValue(getScoreWidthValues()), getValue(getScoreHeightValues()));
      add(mScoreLabel);
     

      mHighScoreLabel = new Label("0", getValue(getHighScoreFontSizeValues()));
      mHighScoreLabel.setForeground(Color.RED);
      mHighScoreLabel.setTypeFace(digitalTypeface);
      mHighScoreLabel.setLocation(getValue(getHighScoreXValues()), getValue(getHightScoreYValues()));
      mHighScoreLabel.setAlignment(2);
      mHighScoreLabel.setSize(getValue(getHighScoreWidthValues()), getValue(getHeightScoreHeightValues()));
      // Shows the stored high score loaded in the constructor.
      updateHighScoreLabel();
      add(mHighScoreLabel);
      
      if( gDoesDeviceRequireHighContrastFonts )
      {
    	  mScoreLabel.setForeground(Color.WHITE);
    	  mTimerPanel.setForeground(Color.WHITE);
    	  mHighScoreLabel.setForeground(Color.WHITE);
      }

      System.err.println(newGameButtonImage);

      // The score labels get the same 15 percent reduction as the timer, 65 becoming 55.
      if (digitalTypeface == BACKUP_TIMER_TYPEFACE)
      {
    	  fontSize = (int)(mScoreLabel.getFontSize() * 0.85f);
    	  mScoreLabel.setFontSize(fontSize);
    	  mHighScoreLabel.setFontSize(fontSize);
      }
      
      // Hidden until the splash button is tapped.
      mSettingsButton = new Button(settingsButtonImage);
      mSettingsButton.setLocation(getValue(getSettingsXValues()), getValue(getSettingsYValues()));
      mSettingsButton.addActionListener(new ActionListener(){@Override public void actionPerformed(final ActionEvent e){AbstractWordGamePanel.this.handleSettingsButton();}});
      mSettingsButton.setVisible(false);
      if(!isTVDevice())
      {
    	  add(mSettingsButton);
      }
      
            
      mNewGameButton = new Button(newGameButtonImage, newGameButtonImage);
      
         // Runs from the constructor, so a subclass can only change mNewGameButtonCenter in time
         // from a method the constructor calls first, such as setTheme(). The centered spot reads
         // ENTER_BUTTON_X directly, not through the overridable getter.
         if( mNewGameButtonCenter ) {mNewGameButton.setLocation(getValue(ENTER_BUTTON_X), getValue(getButtonLineYValues()));}
         else{mNewGameButton.setLocation(getValue(getNewClassicButtonXValues()), getValue(getButtonLineYValues()));}
      
      mNewGameButton.addActionListener(new ActionListener()
      {
          @Override
          public void actionPerformed(ActionEvent e)
          {
        	  mSwipeMode = false;
              handleNewGameClicked();
          }
      });
      add(mNewGameButton);
      mNewGameButton.setVisible(false);

      Bitmap timesUpBitmap; 
      Bitmap puzzleCompleteBitmap; 
      Bitmap roundEndedBitmap;
      Bitmap.Config config = Bitmap.Config.ARGB_8888;
      // API 25 and below draw the three result images as RGB_565, which has no alpha channel and
      // takes half the memory of ARGB_8888.
      if( Build.VERSION.SDK_INT <= 25 )
      {
         config = Bitmap.Config.RGB_565;
      }

      timesUpBitmap = getBitmapFromVectorDrawable(getTimesUpSVGResource(), config, "times_up.png");

      puzzleCompleteBitmap = getBitmapFromVectorDrawable(getPuzzleCompleteSVGResource(), config, "puzzle_complete.png");

      roundEndedBitmap = getBitmapFromVectorDrawable(getRoundEndedSVGResource(), config,"round_ended.png");

      GameOverPanel.gTimesUpBitmap = timesUpBitmap;
      GameOverPanel.gPuzzleCompleteBitmap = puzzleCompleteBitmap;
      GameOverPanel.gRoundEndedBitmap = roundEndedBitmap;
      

      // Without all three images no game over panel exists, and every caller checks mGameOverPanel
      // for null first.
      if (timesUpBitmap != null && puzzleCompleteBitmap != null && roundEndedBitmap != null) 
      { 
    	  mGameOverPanel = new GameOverPanel();
    	  mGameOverPanel.setVisible(false);
    	  mGameOverPanel.setLocation(getValue(GAME_OVER_X), getValue(GAME_OVER_Y));
    	  add(mGameOverPanel);
    	  System.err.println("GAME_OVER! we add the panel: " + mGameOverPanel.getSize());
      }
      
      // The first tap starts a game if none is active, reveals the settings button and removes the
      // splash and promo buttons for good.
      mSplashButton = new TransparentImageButton(gSplashImage, gTheme.getBackgroundColor());
      mSplashButton.addActionListener(new ActionListener()
              {
                 @Override
                 public void actionPerformed(ActionEvent e)
                       {
                            handleNewGameButton();
                            mSplashButton.setVisible(false);
                            mSettingsButton.setVisible(true);
                            remove(mSplashButton);
                            remove(mSwipedPromoButton);
                        }
     });
 
      mSplashButton.setLocation(getValue(getSplashXValues()), getValue(getSplashYValues()));
      add(mSplashButton);
   }

/**
 * Resolutions 1 and 2 keep the settings button where addComponents placed it; every other
 * resolution lets setSettingsButtonLocation move it.
 */
protected boolean resolutionMovesSettingsButton()
{
   boolean isSmallerWidth = (this.getResolution() == 1) || (this.getResolution() == 2);

   return !isSmallerWidth;
}

/**
 * Puts the settings button two button heights above the bottom of the given view but never higher
 * than it already sits. With a view 1900 tall and a 100 px image the target is 1700; a button
 * already at 1935 stays there.
 */
public void setSettingsButtonLocation(View component)
{
   if(!resolutionMovesSettingsButton() ){ return; }
   
   int originalSettingsButtonY = mSettingsButton.getLocation().y;
   
   System.err.println("onGlobalLayout: setSettingsButtonLocation");
   
   int settingsX = getValue(getSettingsXValues());
      int settingsY = getValue(getSettingsYValues());
   System.err.println("onGlobalLayout: settingsY before: " + settingsY);
      settingsY = component.getHeight() - (mSettingsButton.getImage().getHeight() * 2);
      System.err.println("onGlobalLayout: settingsY after: " + settingsY);
      
   settingsY = Math.max(originalSettingsButtonY, settingsY);
      
      mSettingsButton.setLocation(settingsX, settingsY);
}

   private void handleEndRoundClicked()
   {
      System.err.println("\n\n\nHandle EndRound Clicked!!!!\n\n\n");
      showRoundEnded();
      endRound(false);
   }

   /**
    * Shows the round ended image in place of the letters and squares; does nothing without a game
    * over panel.
    */
   public void showRoundEnded()
   {
      if( mGameOverPanel != null )
      {
         System.err.println("GAME_OVER! We try to show Round Ended");
         mGameOverPanel.setRoundEnded();
         setDudesVisible(false);
         setWordSquaresVisible(false);
         mGameOverPanel.setVisible(true);
      }
   }

   protected final Bitmap getSquareImage()
   {
      return getBitmapFromVectorDrawable(getLetterboxSVGResource(), "letterbox.png");
   }

   protected final Bitmap getWordSignImage()
   {
      return getBitmapFromVectorDrawable(getWordsignSVGResource(), "wordsign.png");
   }

   // recolors the sign from its center pixel color to the high contrast red
   private Bitmap applyHighContrastNotFoundFilter(Bitmap bitmap)
   {
      // Samples the center pixel as the sign's body color, and the matrix maps that color to the
      // high contrast red.
      int sourceColor = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
      return ApplicationPanel.createBitmapFromFilter(bitmap,
            new ColorMatrixColorFilter(new ColorMatrix(ApplicationPanel.getMatrixFromColorAndSource(
                  HIGH_CONTRAST_WORDSIGN_NOT_FOUND_COLOR_RED, sourceColor))));
   }

   /**
    * Unless high contrast applies, the not-found image is just another copy of the normal sign
    * image.
    */
   private Bitmap getWordSignNotFoundImage()
   {
      Bitmap wordSignImage = getWordSignImage();
      if( !gDoesDeviceRequireHighContrastFonts && !useHighContrastRevealedWords() )
      {
         return wordSignImage;
      }
      return applyHighContrastNotFoundFilter(wordSignImage);
   }

   protected abstract int getPuzzleCompleteSVGResource();
   protected abstract int getRoundEndedSVGResource();
   protected abstract int getTimesUpSVGResource();
   protected abstract int getShuffleButtonSVGResource();
   protected abstract int getNewGameButtonSVGResource();
   protected abstract int getSettingsButtonSVGResource();
   protected abstract int getEnterButtonSVGResource();
   protected abstract int getClearButtonSVGResource();
   protected abstract int getWordsignSVGResource();
   protected abstract int getLetterboxSVGResource();
   protected abstract int getBackgroundSVGResource();
   


   @Override
   public boolean isTVDevice()
   {
      return ((AbstractWordGameActivity)this.getContext()).isTVDevice();
   }
   
   /**
    * Hooks that do nothing here; subclasses may override them to add or show their own controls.
    */
   protected void addTVDirectionalButtons(){ }

   protected void setTVWordSquaresVisible( boolean visible ){ }

   /**
    * Only ever set to false in the shown code; newGame checks it to decide whether letters and
    * buttons appear.
    */
   private boolean mSwipeMode = false;
	
	private String getShuffleButtonPath()
	{
		return "shuffle_wide.png";
	}
   
   private String getClearButtonPath()
	{
		return "clear_button_wide.png";
	}

   /**
    * Letter i goes to first x plus spacing times i on the letter row; with first x 20 and spacing
    * 70, letter 3 lands at 230.
    */
   private void alignDudes()
   {
	   int DUDE_SPACING = getValue(getDudeSpacingValues());
      final int DUDES_Y = getValue(getDudesYValues());

      for (int i = 0; i < dudes.length; i++)
      {
         dudes[i].setLocation(getValue(getFirstDudeXValues()) + DUDE_SPACING * i, DUDES_Y);
      }
   }

   protected abstract int[] getFirstDudeXValues();
   
   protected abstract int[] getDudeSpacingValues();

private void setDudesVisible(boolean visible)
{
	for (int i = 0; i < dudes.length; i++)
	{
		dudes[i].setVisible(visible);
	}
}

private void setWordSquaresVisible(boolean visible)
{
	for (int i = 0; i < mWordSquares.length; i++)
	{
		mWordSquares[i].setVisible(visible);
	}	
}



   /**
    * Every sign gets revealNotFound at round end.
    */
   private void revealAllWords()
   {
      for (WordSign word : mWordSignHash.values())
      {
         word.revealNotFound();
      }
   }
   
   protected boolean useHighContrastRevealedWords(){return false;}

   /**
    * The enter button is visible only during a round, so the new game button appears only once
    * play has stopped.
    */
   private void setNewGameButtonVisibleImmediatelyA()
   {
      if (!this.mEnterButton.isVisible())
      {
         this.mNewGameButton.setVisible(true);
      }
   }

   /**
    * The check runs after the delay, so if a new round has already shown the enter button, the new
    * game button stays hidden.
    */
   private void setNewGameButtonVisibleAfterDelay()
   {
      final Runnable r = new Runnable(){@Override public void run(){
    	  if(mEnterButton.isVisible() == false)
    	  {
    		  mNewGameButton.setVisible(true);
    	  }
    	  }
      };
    	 new Handler(Looper.getMainLooper()).postDelayed(r, mNewGameButtonDelay);
   }
   
   public void doneWithInterstitial()
   {
	   doneWithInterstitialNew();
   }
   
   public void doneWithInterstitialOld()
   {
	   this.setNewGameButtonVisibleImmediatelyA();
   }
   
   /**
    * Hides the new game button and game over panel, redraws, then starts the next game 500 ms
    * later.
    */
   private void doneWithInterstitialNew()
   {
	   this.mNewGameButton.setVisible(false);
	   if( this.mGameOverPanel != null )
	   {
		   this.mGameOverPanel.setVisible(false);
	   }

	   this.invalidate();
	   final Runnable r = new Runnable(){@Override public void run(){
		   newGame();
	   }};
	   new Handler(Looper.getMainLooper()).postDelayed(r, 500);
   }
   
   /**
    * Hides the new game button after 200 ms and, meanwhile, decides between an interstitial and a
    * new game.
    */
   protected void handleNewGameClicked()
   {
	   final Runnable r = new Runnable(){@Override public void run(){
		   mNewGameButton.setVisible(false);
		   invalidate();
	   }};
	   new Handler(Looper.getMainLooper()).postDelayed(r, 200);
	   
	   handleNewGameClickedNew();
   }
   
   public void handleNewGameClickedOld()
   {
	   this.newGame();
   }
   
   private void handleNewGameClickedNew()
   {
	   final AbstractWordGameActivity activity = (AbstractWordGameActivity)this.getContext();
	   final Runnable r = new Runnable()
	   {
		   @Override
		   public void run()
		   {
			   // No interstitial before the second finished round: after the first, mRoundsPlayed
			   // is 1 and the game starts straight away.
			   if(mRoundsPlayed > 1 && activity.shouldShowInterstitialOnThisRound(mRoundsPlayed))
		        {
		        	activity.showInterstitial();
		        }
				else
				{
					newGame();
				}
	   }
	   };
	   new Handler(Looper.getMainLooper()).post(r);
   }
   
   /**
    * Ignored while a round is active, so repeated taps can't restart a game mid-round.
    */
   protected void handleNewGameButton()
   {
      if (!roundActive)
         { 
         newGame(); 
         }
   }

   private int mScore = 0;
   /**
    * Time bonus set by the subclass's calculateTimeScore and added to every valid word's score.
    */
   protected int mTimeScore = 0;

   /**
    * Squares fill from index 0, so blanks sit only at the end and trim() drops them: "CAT"
    * followed by three spaces becomes "CAT".
    */
   private String getWordFromSquares()
   {
      char[] letters = new char[getNumLetters()];

      for (int i = 0; i < mWordSquares.length; i++)
      {
         letters[i]=mWordSquares[i].getLetter();
      }

      return new String(letters).trim();
   }
   
   private boolean mInvalidToastShown = false;
   
   /**
    * Checks the squares' word against the puzzle: 0 scores it, 1 marks it invalid, and any other
    * result plays the found sound. The squares and letters are then reset, and finding the last
    * anagram adds 50 points and ends the round.
    */
   protected void handleEnterClicked()
   {
	   String currentWord = this.getWordFromSquares();
      int ret = mWordDataCollection.validate( currentWord );
      if( ret == 0 )
      {
         // A word worth 12 with a time bonus of 5 adds 17.
         mScore += getScoreForWord(currentWord);
         mScore += mTimeScore;
         mScoreLabel.setText(String.valueOf(mScore));
         // When no words remain, the puzzle complete sound below plays instead of a word sound.
         if( mWordDataCollection.countAnagramsNotFound() != 0 )
         {
        	 if(currentWord.length() == getNumLetters())
        	 {
        		 playSound( SOUND_SIX_LETTER );
        	 }
        	 else
        	 {
        		 playSound( SOUND_VALID);
        	 }
         }
         // A word that validated with 0 is expected to have a sign in the hash.
         WordSign sign = mWordSignHash.get(currentWord);

         sign.revealFoundWord();
      }
      else if (ret == 1)
      {
         playSound(SOUND_INVALID);
         if( currentWord.length() < 3 )
         {
        	 // An empty entry and one of one or two letters get different messages.
        	 String errorMessage = currentWord.length() < 1 ? "No word entered" : "Words must have at least 3 letters";
        	 // the hint is shown only once
        	 if (!this.mInvalidToastShown)
        	 {
        		 Toast invalidToast = Toast.makeText(this.getContext(), errorMessage, Toast.LENGTH_SHORT);
                 invalidToast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, -10);
                 invalidToast.show();
                 this.mInvalidToastShown = true;
        	 }
         }
      }
      else
      {
         playSound( SOUND_FOUND );
      }
      clearWordSquares();
      resetDudes();
      mShuffleButton.setEnabled( dudesClicked==0 );

      if( mWordDataCollection.countAnagramsNotFound() == 0 )
      {
         mScore += 50;
         mScoreLabel.setText(String.valueOf(mScore));
         this.playSound( SOUND_PUZZLE_COMPLETE );

         if (this.mGameOverPanel != null)
         {
             mGameOverPanel.setPuzzleComplete();
             setDudesVisible(false);
             setWordSquaresVisible(false);
             mGameOverPanel.setVisible(true);
         }
         
         endRound(false);
      }
      
      invalidate();
   }

   /**
    * Records the letter on the undo stack and writes it into the next free square. A click beyond
    * the last square fails on the array index, is logged, and returns with no sound. The click
    * sound follows the count: the third letter plays click3, and the eighth and later play the
    * plain click.
    */
   public void letterClicked(LetterComponent el)
   {
      int newClickCount;
      try
      {
         mDudeStack.push(el);
         mWordSquares[dudesClicked].setLetter(el.getLetter());
    	 newClickCount = ++dudesClicked;
      }
      catch (Exception e)
      {
         System.err.println("GAMEDEV Catch " + e.getMessage());
         return;
      }
    	 if( newClickCount == 1 ) 
    	 { 
    		this.playSound(SOUND_CLICK1); 
    	 }
    	 else if(newClickCount == 2) 
    	 { 
   		playSound(SOUND_CLICK2); 
    	 }
    	 else if(newClickCount == 3) 
    	 { 
    		 playSound(SOUND_CLICK3); 
    	 }
    	 else if(newClickCount == 4) 
    	 { 
    		 playSound(SOUND_CLICK4); 
    	 }
    	 else if(newClickCount == 5) 
    	 { 
    		 playSound(SOUND_CLICK5); 
    	 }
    	 else if(newClickCount == 6) 
    	 { 
    		 playSound(SOUND_CLICK6); 
    	 }
    	 else if(newClickCount == 7) 
    	 { 
    		 playSound(SOUND_CLICK7); 
    	 }
    	 else
    	 {
            playSound(SOUND_CLICK);
    	 }
         // Shuffling is allowed only with no letters placed, and undo only with at least one.
         mShuffleButton.setEnabled(dudesClicked == 0);
         this.invalidate();
         mClearLetterButton.setEnabled(dudesClicked > 0);
   }

   private void playSoundAsync(final String soundId)
   {
	   final Runnable r = new Runnable()
	   {
		   @Override
		   public void run()
		   {
			   playSound(soundId);
		   }
	   };
	   
	   new Handler(Looper.getMainLooper()).post(r);
   }

   protected abstract int getGameOverSoundResource();

protected abstract int getClickSoundResource();
   protected abstract int getAllLettersSoundResource();
   protected abstract int getShuffleSoundResource();
   protected abstract int getInvalidSoundResource();
   protected abstract int getFoundSoundResource();
  protected abstract int getValidSoundResource();
   protected abstract int getPuzzleCompleteSoundResource();
   
   
   /**
    * Keys registered with the sound manager in the constructor; playSound must use the same
    * strings.
    */
   protected String SOUND_CLICK = "click";
   protected String SOUND_CLICK1 = "click1";
   protected String SOUND_CLICK2 = "click2";
   protected String SOUND_CLICK3 = "click3";
   protected String SOUND_CLICK4 = "click4";
   protected String SOUND_CLICK5 = "click5";
   protected String SOUND_CLICK6 = "click6";
   protected String SOUND_CLICK7 = "click7";
   
   private String SOUND_VALID = "valid";
   private String SOUND_FOUND = "found";
   private String SOUND_PUZZLE_COMPLETE= "puzzleComplete";
   private String SOUND_GAME_OVER = "gameOver";
   private String SOUND_INVALID = "invalid";
   private String SOUND_SHUFFLE = "shuffle";
   private String SOUND_SIX_LETTER = "six letter";

   /**
    * Called with the full round time in newGame and on every timer tick; it is expected to set
    * mTimeScore.
    */
   protected abstract void calculateTimeScore(long secondsRemaining);

   private void updateHighScoreLabel()
	{
		String highScoreString = String.valueOf(mHighScore);
		this.mHighScoreLabel.setText(highScoreString);
	}

   // centers the settings button between the button line and the bottom of the view
   public void alignSettingsButton()
   {
      System.err.println("onLayout...alignSettingsButton, GamePanel.height:" + mParentView.getHeight());
      if( this.mSettingsButton != null )
      {
         int buttonLineBottomY = mEnterButton.getLocation().y + mEnterButton.getHeight();
         int settingsY = buttonLineBottomY + (mParentView.getHeight() - buttonLineBottomY) / 2
               - mSettingsButton.getHeight() / 2;
         mSettingsButton.setLocation(mSettingsButton.getLocation().x, settingsY);
         invalidate();
      }
   }

   /**
    * Returns false by default; subclasses may override.
    */
   public boolean autoAlignSettingsButton()
   {
      return false;
   }

   protected void initializePuzzleDataHash(){ }

   /**
    * Read from this constructor before a subclass's own field initializers run, so the value must
    * not depend on them.
    */
   public abstract int getNumLetters();

}
