/*
 * Test helpers that reach the running game through the static panel held by AbstractWordGridView.
 * They drive it with synthetic touches, key presses and menu-button clicks. Grid touch points come
 * from the same getValueWordSearch metrics the panel uses, so touches land on letters at the
 * test's screen configuration. Tests call idle after actions so that queued main-looper work runs
 * before state is checked.
 */
package net.priralia.wordsearch;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.Arrays;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays the game as a person would: touches on the grid, taps, keys and menu buttons.
 */
class GameDriver {

    static AbstractWordGridPanel panel() {
        // A single static field, so every activity built in one test sees the same panel.
        return AbstractWordGridView.gAppPanel;
    }

    static Vector<SelectableWord> puzzleWords() {
        return panel().mWordGrid.getSelectableWords();
    }

    static Set<String> words(Vector<SelectableWord> words) {
        // Collected into a set, so word order and duplicates do not affect comparisons.
        return words.stream().map(SelectableWord::getWord).collect(Collectors.toSet());
    }

    static void idle() {
        // Runs the main looper's queued tasks before returning.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** A later launch of the app, after the first one has set up the device. */
    static WordSearchActivity relaunch() {
        // setup takes the new activity through create, start and resume to a visible state; idle
        // then runs the work that was posted.
        WordSearchActivity activity = Robolectric.buildActivity(WordSearchActivity.class).setup().get();
        idle();
        return activity;
    }

    static void touch(View view, int action, float x, float y) {
        // Down time 0 and no meta state, with one pointer at x and y in the view's own
        // coordinates.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A down and an up at the same point, with no move in between.
     */
    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Where a cell's letter is drawn in the grid view. */
    static float cellX(MatrixCell cell) {
        // Column 0 is at scaled 26 and each further column adds scaled 48. Where these values come
        // back unscaled, column 3 is at 26 + 3 * 48 = 170.
        return AbstractWordGridPanel.getValueWordSearch(new int[] { 26 })
                + cell.getColIndex() * AbstractWordGridPanel.getValueWordSearch(new int[] { 48 });
    }

    static float cellY(MatrixCell cell) {
        // Rows start at scaled 37, are spaced by scaled 49, and are lifted a quarter spacing.
        // Unscaled, row 2 is at 37 + 98 - 12 = 123, since 49 / 4 is 12 in integer division.
        int spacing = AbstractWordGridPanel.getValueWordSearch(new int[] { 49 });
        return AbstractWordGridPanel.getValueWordSearch(new int[] { 37 }) + cell.getRowIndex() * spacing - spacing / 4;
    }

    static void drag(View grid, MatrixCell from, MatrixCell to) {
        // A single move jumps straight from the first cell to the last, so the game must accept a
        // selection with no intermediate points.
        touch(grid, MotionEvent.ACTION_DOWN, cellX(from), cellY(from));
        touch(grid, MotionEvent.ACTION_MOVE, cellX(to), cellY(to));
        touch(grid, MotionEvent.ACTION_UP, cellX(to), cellY(to));
    }

    static void drag(WordSearchActivity activity, SelectableWord word) {
        // Always drags from the start cell to the end cell.
        drag(activity.mWordGridView, word.getWordStartCell(), word.getWordEndCell());
    }

    static void key(WordSearchActivity activity, int keyCode) {
        // A down followed by an up, as one complete key press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** The letters a word covers, read from the grid from its start cell to its end cell. */
    static String read(WordGrid grid, SelectableWord word) {
        MatrixCell start = word.getWordStartCell();
        MatrixCell end = word.getWordEndCell();
        // signum turns each span into a step of -1, 0 or 1, so one loop reads words in any of the
        // eight directions. For example, start (2,5) and end (2,1) give steps 0 and -1, which read
        // columns 5 down to 1.
        int rowStep = Integer.signum(end.getRowIndex() - start.getRowIndex());
        int colStep = Integer.signum(end.getColIndex() - start.getColIndex());
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < word.getWord().length(); i++) {
            letters.append(grid.getCharAt(start.getRowIndex() + i * rowStep, start.getColIndex() + i * colStep));
        }
        return letters.toString();
    }

    static String letters(WordGrid grid) {
        // deepToString renders every row. Equal strings mean the same letters in the same cells.
        return Arrays.deepToString(grid.mGrid);
    }

    static AlertDialog menu(WordSearchActivity activity) {
        // Opens the menu with the menu key and returns the newest dialog, which is expected to be
        // an AlertDialog.
        key(activity, KeyEvent.KEYCODE_MENU);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The menu button with this text, or null when the menu has none. */
    static Button menuButton(AlertDialog dialog, String text) {
        // Searches the dialog's whole window tree, not just its list.
        return find(dialog.getWindow().getDecorView(), Button.class, text);
    }

    static void choose(WordSearchActivity activity, String text) {
        // If no button has the text, menuButton returns null and performClick throws a
        // NullPointerException.
        menuButton(menu(activity), text).performClick();
    }

    static <T extends View> T find(View view, Class<T> type) {
        // With no text, the first view of the type found wins.
        return find(view, type, null);
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        // Depth-first, checking a view before its children, and the first match wins. When a text
        // is given, the view must be a Button, because its label is read through that cast.
        if (type.isInstance(view) && (text == null || text.equals(((Button) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Neither this view nor any descendant matched.
        return null;
    }
}
