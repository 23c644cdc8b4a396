/*
 * Base for themes whose isDrawCircle always returns true; subclasses supply the colors.
 */
package net.priralia.wordsearch;

public abstract class CirclingTheme extends WordSearchTheme {
    @Override
    public boolean isDrawCircle() {
        return true;
    }
}
