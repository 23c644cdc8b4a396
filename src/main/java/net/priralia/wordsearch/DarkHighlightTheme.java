/*
 * Dark theme that marks found words by highlighting rather than circling, since HighlightTheme
 * makes isDrawCircle false. Each line takes a color from a 12-entry palette that is darkened once
 * when the class loads, cycling by line number. Text is white, and the footer uses gray text on
 * the same dark background as the grid.
 */
package net.priralia.wordsearch;

import android.graphics.Color;

public class DarkHighlightTheme extends HighlightTheme {

    private static final int DARK_BACKGROUND = Color.parseColor("#202125");

    private static final int WHITE_MAIN_TEXT = Color.parseColor("#ffffff");

    private static final int GRAY_FOOTER_COLOR = Color.parseColor("#c2c2c3");

    private static final String[] COLOR_BREWER_STRINGS = {
            "#8DD3C7",
            "#FFFF29",
            "#BEBADA",
            "#FB8072",
            "#80B1D3",
            "#FDB462",
            "#B3DE69",
            "#FCCDE5",
            "#D9D9D9",
            "#BC80BD",
            "#CCEBC5",
            "#FFED6F"
    };

    /**
     * Filled once by the static block below and shared by all instances; its length matches the
     * string table, so every index has a color.
     */
    private static int[] gHighlightColors = new int[COLOR_BREWER_STRINGS.length];

    static {
        // Each channel is lowered by 0x33, stopping at 0, so #8DD3C7 becomes #5AA094 and #FFFF29
        // becomes #CCCC00. Color.rgb makes the result fully opaque.
        for (int i = 0 ; i < COLOR_BREWER_STRINGS.length; i++) {
            // Darken each color and keep it fully opaque.
            int color = Color.parseColor(COLOR_BREWER_STRINGS[i]);
            gHighlightColors[i] = Color.rgb(Math.max(Color.red(color) - 0x33, 0),
                    Math.max(Color.green(color) - 0x33, 0), Math.max(Color.blue(color) - 0x33, 0));
        }
    }

    @Override
    public int getForegroundColor() {
        return WHITE_MAIN_TEXT;
    }

    @Override
    public int getBackgroundColor() {
        return DARK_BACKGROUND;
    }

    @Override
    public int getLineColor(int lineNum) {
        // Colors repeat every 12 lines: lineNum 13 maps to index 1, the darkened form of #FFFF29.
        return gHighlightColors[lineNum % gHighlightColors.length];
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
