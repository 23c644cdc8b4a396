/*
 * Binds the shared grid panel to this app's resources: the raw word-list resource and the
 * completion images for normal and TV modes. It returns an empty path for any resource and marks
 * no cell as blank. The shared panel calls the overridden hooks.
 */
package net.priralia.wordsearch;

import android.content.SharedPreferences;
import android.view.View;

public class WordGridPanel extends AbstractWordGridPanel {
    public WordGridPanel(View view, SharedPreferences preferences) {
        super(view, preferences);
    }

    @Override
    protected void setResources() {
        // Links two_of_twelve_priralia to this app's raw word resource.
        two_of_twelve_priralia = R.raw.priralia_word_search;
        // Prints to standard error on every setResources call.
        System.err.println("This is just to force a reload........");

    }

    @Override
    public String getPathForResource(int resId) {
        // Every resource id maps to an empty string.
        return "";
    }

    @Override
    protected int getPuzzleCompletedBitmapResourceId() {
        return R.drawable.puzzle_complete;
    }

    @Override
    protected int getTVPuzzleCompletedBitmapResourceId() {
        return R.drawable.tv_puzzle_complete;
    }

    @Override
    protected boolean isBlank(int row, int col) {
        // Returns false for every cell, so the board has no blank cells.
        return false;
    }
}
