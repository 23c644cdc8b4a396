/*
 * Supplies a light color scheme: white board background, dark gray letters, a pale footer with
 * darker footer text, and a twelve-entry highlight palette. The palette strings are parsed to
 * color ints once in the static initializer, and getLineColor cycles through them by word index.
 */
package net.priralia.wordsearch;

import android.graphics.Color;

public class WhiteHighlightTheme extends HighlightTheme {
    private static final String [] COLOR_BREWER_STRINGS =
            new String[]{"#8DD3C7","#FFFF29","#BEBADA","#FB8072",
                    "#80B1D3","#FDB462","#B3DE69","#FCCDE5",
                    "#D9D9D9","#BC80BD","#CCEBC5","#FFED6F"};
    private static final int DARK_GRAY_TEXT_COLOR = Color.parseColor("#444444"); //dark
    private static final int DARKER_GRAY_FOOTER = Color.parseColor("#333333");
    private static final int NEAR_WHITE_FOOTER_BACKGROUND = Color.parseColor("#f5f5f5");
    private static int [] gHighlightColors;
    static {
        // Parsed once when the class loads, so getLineColor only indexes an int array.
        gHighlightColors = new int[COLOR_BREWER_STRINGS.length];
        for (int i = 0; i < COLOR_BREWER_STRINGS.length; i++) {
            gHighlightColors[i] = Color.parseColor(COLOR_BREWER_STRINGS[i]);
        }
    }

    @Override
    public int getForegroundColor() {
        return DARK_GRAY_TEXT_COLOR;
    }

    @Override
    public int getLineColor(int wordIndex) {
        // Indexes wrap around the palette: word 13 gets entry 13 % 12 = 1. A negative wordIndex
        // gives a negative remainder and throws ArrayIndexOutOfBoundsException.
        return gHighlightColors[wordIndex % gHighlightColors.length];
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
