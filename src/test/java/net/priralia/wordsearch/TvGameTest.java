/*
 * Robolectric tests that run the game as a TV build: the device model is set before each launch,
 * in a landscape 960x540dp xhdpi configuration. Setup pushes the d-pad cursor to the top left
 * cell, and from there row and col hold where the test believes the cursor is. Because nothing
 * reads the position back from the activity, every cursor key must go through move() to keep the
 * two in step. Words are selected by moving to the first letter, pressing centre, then moving to
 * the last letter. Other tests check the layout, the absence of ads, the menu and how a new game
 * starts.
 */
package net.priralia.wordsearch;

import static net.priralia.wordsearch.GameDriver.*;
import static net.priralia.wordsearch.WordSearchLauncher.awaitPuzzleThread;
import static net.priralia.wordsearch.WordSearchLauncher.launch;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;

/**
 * NATIVE graphics makes the bitmaps real, and instrumenting the ads package lets ShadowAdView take
 * over the stub AdView's methods.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi", shadows = ShadowAdView.class,
        instrumentedPackages = "com.google.android.gms.ads")
public class TvGameTest {
    /**
     * Only move() changes row and col; both start at 0, which matches the cursor once startOnATv
     * has finished.
     */
    private WordSearchActivity activity;
    private int row;
    private int col;

    @Before
    public void startOnATv() {
        // The model has to be set before launch so that the activity sees a TV when it is created.
        ShadowBuild.setModel("AFTMM");
        activity = launch().get();
        // the cursor stops at the edges, so this brings it to the top left cell
        for (int i = 0; i < 15; i++) {
            key(activity, KeyEvent.KEYCODE_DPAD_UP);
            key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        }
    }

    /**
     * The caller must pass the step that the key really makes, or row and col drift away from the
     * cursor.
     */
    private void move(int keyCode, int rowStep, int colStep) {
        key(activity, keyCode);
        row += rowStep;
        col += colStep;
    }

    /**
     * Rows are walked first, then columns, one cell per key. For example, going from (0,0) to
     * (2,3) sends two DOWN presses and then three RIGHT presses.
     */
    private void moveTo(MatrixCell cell) {
        while (row != cell.getRowIndex()) {
            move(row < cell.getRowIndex() ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP,
                    Integer.signum(cell.getRowIndex() - row), 0);
        }
        while (col != cell.getColIndex()) {
            move(col < cell.getColIndex() ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT,
                    0, Integer.signum(cell.getColIndex() - col));
        }
    }

    private void centre() {
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /**
     * After centre only one loop of moveTo runs for a word that lies along one row or one column,
     * so the cursor stays on the word's line.
     */
    private void select(SelectableWord word) {
        moveTo(word.getWordStartCell());
        centre();
        moveTo(word.getWordEndCell());
    }

    @Test
    public void tvLaunchIsLandscapeWithTheListBesideTheGridOnTheBackgroundAndNoAds() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap background = ((BitmapDrawable) root.getBackground()).getBitmap();
        assertSame(panel().getBackgroundImage(), background);
        // 960dp at the xhdpi density of 2 is 1920 pixels, so the background is as wide as the
        // screen.
        assertEquals(1920, background.getWidth());

        TVWordListView list = find(root, TVWordListView.class);
        // Sharing one parent puts the word list beside the grid in the same container.
        assertSame(activity.mWordGridView.getParent(), list.getParent());
        assertEquals(words(puzzleWords()), words(list.mWordList));

        View banner = activity.mBannerAdHandler.getBannerView();
        // The banner is never attached, and ShadowAdView recorded no loadAd call for it.
        assertNull(banner.getParent());
        assertEquals(0, ((ShadowAdView) Shadow.extract(banner)).loads);
        assertFalse(activity.mInterstitialHandler.isLoaded());
    }

    @Test
    public void dpadFindsAWordByMovingFromItsFirstToItsLastLetter() {
        SelectableWord word = puzzleWords().get(0);
        select(word);
        assertTrue(panel().isFound(word));
        assertEquals(1, panel().mFoundWords.size());
    }

    @Test
    public void dpadSelectionIsDroppedOffItsRowAndColumnAndClearedByCentre() {
        SelectableWord word = puzzleWords().get(0);
        MatrixCell start = word.getWordStartCell();
        boolean horizontal = start.getRowIndex() == word.getWordEndCell().getRowIndex();

        moveTo(start);
        centre();
        // A horizontal word is left by a row step and any other word by a column step. On row or
        // column 0 the step goes down or right instead, since the cursor cannot go below 0; a word
        // starting on row 0 moves to row 1.
        if (horizontal) {
            move(start.getRowIndex() > 0 ? KeyEvent.KEYCODE_DPAD_UP : KeyEvent.KEYCODE_DPAD_DOWN,
                    start.getRowIndex() > 0 ? -1 : 1, 0);
        } else {
            move(start.getColIndex() > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT,
                    0, start.getColIndex() > 0 ? -1 : 1);
        }
        // moveTo first returns to the word's row or column and then runs along it, yet the word
        // must not count, because leaving the line dropped the selection.
        moveTo(word.getWordEndCell());
        assertFalse(panel().isFound(word));

        moveTo(start);
        // The first centre starts a selection and the second clears it, so reaching the end finds
        // nothing.
        centre();
        centre();
        moveTo(word.getWordEndCell());
        assertFalse(panel().isFound(word));

        select(word);
        assertTrue(panel().isFound(word));
    }

    @Test
    public void menuHasNoCycleThemeAndNewGameStartsAtOnceWithoutAds() {
        AlertDialog dialog = menu(activity);
        assertNull(menuButton(dialog, "Cycle Theme"));
        assertNotNull(menuButton(dialog, "Privacy Policy"));

        // Both are taken before the click, because awaitPuzzleThread waits until mFoundWords holds
        // a different object.
        WordGrid before = panel().mWordGrid;
        Vector<SelectableWord> found = panel().mFoundWords;
        menuButton(dialog, "New Game").performClick();
        awaitPuzzleThread(found);
        assertNotSame(before, panel().mWordGrid);
        // The main looper is idled so that any ad load posted to it would already have reported.
        idle();
        assertFalse(activity.mInterstitialHandler.isLoaded());
    }

    @Test
    public void centreStartsANewGameOnceEveryWordIsFound() {
        for (SelectableWord word : puzzleWords()) {
            select(word);
            assertTrue(word.getWord(), panel().isFound(word));
        }
        WordGrid finished = panel().mWordGrid;
        Vector<SelectableWord> found = panel().mFoundWords;
        // With every word found, centre alone replaces the grid.
        centre();
        awaitPuzzleThread(found);
        assertNotSame(finished, panel().mWordGrid);
    }

    @Test
    public void tvWordListDrawsAndTheCursorMovesWhileANewGameIsBuilt() {
        TVWordListView list = find(activity.getWindow().getDecorView(), TVWordListView.class);
        // a new game empties the list and the grid until its words are placed
        list.setWordList(null);
        list.draw(new Canvas(Bitmap.createBitmap(396, 1000, Bitmap.Config.ARGB_8888)));
        panel().mWordGrid = null;
        for (int keyCode : new int[] { KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT }) {
            // Both d-pad keys must still report themselves handled when there is no grid.
            assertTrue(activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
        }
    }
}
