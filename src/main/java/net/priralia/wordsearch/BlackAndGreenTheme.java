/*
 * Black-background color theme that circles found words through CirclingTheme and also supplies a
 * cursor color through TVWordSearchTheme. Text is dark yellow unless the global high-contrast flag
 * is set. Every line number gets the same green, and the footer is white on black.
 */
package net.priralia.wordsearch;

import android.graphics.Color;

import net.priralia.android.ui.ApplicationPanel;

public class BlackAndGreenTheme extends CirclingTheme implements TVWordSearchTheme {

    private static final int DARK_YELLOW = Color.parseColor("#fff104");

    private static final int GREEN_LINE_COLOR = Color.parseColor("#36ff31");

    private static final int BLUE_CURSOR_COLOR = Color.parseColor("#219eff");

    /* (non-Javadoc)
     * @see net.priralia.wordsearch.WordSearchTheme#getForegroundColor()
     */
    @Override
    public int getForegroundColor() {
        // The static flag is read on each call, so a change to it takes effect on the next call.
        if (ApplicationPanel.gDoesDeviceRequireHighContrastFonts) {
            return Color.WHITE;
        }
        return DARK_YELLOW;
    }

    @Override
    public int getCursorColor() {
        return BLUE_CURSOR_COLOR;
    }

    @Override
    public int getLineColor(final int lineNum) {
        return GREEN_LINE_COLOR;
    }

    @Override
    public int getBackgroundColor() {
        return Color.BLACK;
    }

    @Override
    public int getFooterBackground() {
        return Color.BLACK;
    }

    @Override
    public int getFooterForeground() {
        return Color.WHITE;
    }

}
