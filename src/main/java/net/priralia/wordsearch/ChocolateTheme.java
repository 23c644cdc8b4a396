/*
 * Dark-brown color theme with light gray text that circles found words, since it extends
 * CirclingTheme. Unlike the black-and-green and classic white themes, it doesn't implement
 * TVWordSearchTheme, so it supplies no cursor color.
 */
package net.priralia.wordsearch;

import android.graphics.Color;

public class ChocolateTheme extends CirclingTheme {

    private static final int CHOCOLATE_BACKGROUND = Color.parseColor("#282424");

    private static final int TEXT_COLOR = Color.parseColor("#dadcda");

    private static final int GREEN_LINE_COLOR = Color.parseColor("#36ff31");

    @Override
    public int getForegroundColor() {
        return TEXT_COLOR;
    }

    @Override
    public int getBackgroundColor() {
        return CHOCOLATE_BACKGROUND;
    }

    @Override
    public int getLineColor(final int lineNum) {
        // lineNum is ignored, so every line gets the same green.
        return GREEN_LINE_COLOR;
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
