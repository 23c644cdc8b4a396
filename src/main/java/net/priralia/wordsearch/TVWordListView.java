/*
 * Draws the puzzle's word list as a single left-aligned column for the TV layout. When the grid
 * reports an added word, wordAdded stores a copy of the grid's selectable words. onDraw copies
 * that list again, sorts the copy with unfound words first, and draws each word on its own row.
 * Words the grid panel reports as found are struck through and faded.
 */
package net.priralia.wordsearch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import net.priralia.android.ui.ApplicationPanel;

public class TVWordListView extends WordSearchWordListFooter implements WordGridListener {

    private static final int[] TV_FONT_SIZE = new int[] { 17 };
    private static final int TV_TEXT_COLOR = Color.parseColor("#999999");
    private static final int[] TV_LINE_SPACING = new int[] { 23 };
    private static final int[] TV_WORD_0_Y = new int[] { 39 };
    private static final int[] TV_WORD_X = new int[] { 20 };

    /*
     * Orders words that are not yet found before found ones, and
     * alphabetically within each group.
     */
    private static final Comparator<SelectableWord> gTVComparator = new Comparator<SelectableWord>() {
        @Override
        public int compare(final SelectableWord o1, final SelectableWord o2) {
            if (o1.getFoundFlag() && !o2.getFoundFlag()) {
                return 1;
            }
            if (o2.getFoundFlag() && !o1.getFoundFlag()) {
                return -1;
            }
            // Ties within a group fall to String.compareTo, which orders by character code, so
            // uppercase letters sort before lowercase.
            return o1.getWord().compareTo(o2.getWord());
        }

        @Override
        public boolean equals(final Object obj) {
            return false;
        }
    };

    public TVWordListView(final Context context) {
        super(context);
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(AbstractWordGridPanel.getValue(TV_FONT_SIZE));
        // The panel is copied from the static gAppPanel once, so a later change to that static
        // isn't seen by this view.
        mWordGridPanel = AbstractWordGridView.gAppPanel;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // Sorting a copy leaves the order of mWordList itself untouched; a null list draws
        // nothing.
        @SuppressWarnings("unchecked")
        final Vector<SelectableWord> selectableWordsClone = (mWordList == null) ? null
                : (Vector<SelectableWord>) mWordList.clone();
        if (selectableWordsClone != null) {
            Collections.sort(selectableWordsClone, gTVComparator);
            mTextPaint.setStrikeThruText(false);
            mTextPaint.setColor(TV_TEXT_COLOR);
            int selectableWordNum = 0;
            for (final SelectableWord selectableWord : selectableWordsClone) {
                // Strike-through and fading follow the grid panel's isFound, not the found flag
                // that the sort used.
                if (isFound(selectableWord)) {
                    mTextPaint.setStrikeThruText(true);
                    mTextPaint.setAlpha(getFoundWordsAlpha());
                } else {
                    mTextPaint.setStrikeThruText(false);
                    mTextPaint.setAlpha(255);
                }
                // Rows are spaced by fixed steps: if getValue returned the raw entries, word n
                // would sit at y = 39 + 23n, so the third word (n = 2) lands at 85.
                final int currentWordY = ApplicationPanel.getValue(TV_WORD_0_Y)
                        + ApplicationPanel.getValue(TV_LINE_SPACING) * selectableWordNum;
                final int currentWordX = ApplicationPanel.getValue(TV_WORD_X);
                canvas.drawText(selectableWord.getWord(), currentWordX, currentWordY,
                        mTextPaint);
                selectableWordNum++;
            }
        }
    }

    /**
     * Determine whether or not a given word selection is already found.
     *
     * @param wsl - the word selection to look for.
     * @return true if the word has been found, false otherwise.
     */
    private boolean isFound(SelectableWord wsl) {
        return mWordGridPanel.isFound(wsl);
    }

    @Override
    public void wordAdded(final String text, final WordGrid wordGrid) {
        // The text argument is unused; the whole list is replaced by a clone of the grid's
        // selectable words.
        threadSafeSetWordList((Vector<SelectableWord>) wordGrid.getSelectableWords().clone());
    }

    /**
     * 100 of 255 is about 39% opacity, applied to found words in onDraw.
     */
    @Override
    public int getFoundWordsAlpha() {
        // Alpha values range from 0-255.
        return 100;
    }
}
