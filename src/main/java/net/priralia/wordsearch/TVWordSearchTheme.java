package net.priralia.wordsearch;

/**
 * Defines the extra things that will be used when drawing word search in
 * conjunction with TV view (which is different than the default view).
 * 
 */
public interface TVWordSearchTheme {
    /**
     * Only themes that implement this interface can supply a cursor color for the TV view.
     */
    int getCursorColor();
}
