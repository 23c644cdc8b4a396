/*
 * White-background theme with dark gray text and a near-white footer with darker gray text. It
 * circles found words through CirclingTheme. As a TVWordSearchTheme, it reuses the gray line color
 * as its cursor color, so the cursor and marked words share one gray.
 */
package net.priralia.wordsearch;

import android.graphics.Color;

public class ClassicWhiteTheme extends CirclingTheme implements TVWordSearchTheme {

    private static final int GRAY_LINE_COLOR = Color.parseColor("#676767");

    private static final int DARK_GRAY_TEXT_COLOR = Color.parseColor("#444444");

    private static final int DARKER_GRAY_FOOTER = Color.parseColor("#333333");

    private static final int NEAR_WHITE_FOOTER_BACKGROUND = Color.parseColor("#f5f5f5");

    /* (non-Javadoc)
     * @see net.priralia.wordsearch.TVWordSearchTheme#getCursorColor()
     */
    @Override
    public int getCursorColor() {
        return GRAY_LINE_COLOR;
    }

    @Override
    public int getForegroundColor() {
        return DARK_GRAY_TEXT_COLOR;
    }

    @Override
    public int getLineColor(final int lineNum) {
        // lineNum is ignored, so every line is the same gray.
        return GRAY_LINE_COLOR;
    }

    @Override
    public int getFooterBackground() {
        return NEAR_WHITE_FOOTER_BACKGROUND;
    }

    @Override
    public int getFooterForeground() {
        return DARKER_GRAY_FOOTER;
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
