/*
 * Base for themes whose isDrawCircle always returns false, so found words are highlighted.
 */
package net.priralia.wordsearch;

public abstract class HighlightTheme extends WordSearchTheme {
    @Override
    public boolean isDrawCircle() {
        return false;
    }
}
