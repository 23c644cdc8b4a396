/*
 * Dark theme with white text that circles found words. One light blue serves both every line and
 * the TVWordSearchTheme cursor. Footer text is gray on the same dark background as the grid.
 */
package net.priralia.wordsearch;

import android.graphics.Color;

import net.priralia.android.ui.ApplicationPanel;

public class GoogleNewsDarkTheme extends CirclingTheme implements TVWordSearchTheme {

    private static final int DARK_BACKGROUND = Color.parseColor("#202125");

    private static final int WHITE_MAIN_TEXT = Color.parseColor("#ffffff");

    private static final int BLUE_LINE_COLOR = Color.parseColor("#8ab4f8");

    private static final int BLUE_CURSOR_COLOR = Color.parseColor("#8ab4f8");

    private static final int GRAY_FOOTER_COLOR = Color.parseColor("#c2c2c3");

    /* (non-Javadoc)
     * @see net.priralia.wordsearch.WordSearchTheme#getForegroundColor()
     */
    @Override
    public int getForegroundColor() {
        // When the static high-contrast flag is set this returns Color.WHITE, the same opaque
        // white that WHITE_MAIN_TEXT parses to, so both branches give the same color.
        if (ApplicationPanel.gDoesDeviceRequireHighContrastFonts) {
            return Color.WHITE;
        }
        return WHITE_MAIN_TEXT;
    }

    @Override
    public int getCursorColor() {
        return BLUE_CURSOR_COLOR;
    }

    @Override
    public int getBackgroundColor() {
        return DARK_BACKGROUND;
    }

    @Override
    public int getLineColor(final int lineNum) {
        return BLUE_LINE_COLOR;
    }

    @Override
    public int getFooterBackground() {
        return DARK_BACKGROUND;
    }

    @Override
    public int getFooterForeground() {
        return GRAY_FOOTER_COLOR;
    }

}
