/*
 * Grid view whose only added behavior is building a WordGridPanel on itself with the given
 * preferences.
 */
package net.priralia.wordsearch;

import android.content.Context;
import android.content.SharedPreferences;

public class WordGridView extends AbstractWordGridView {
    public WordGridView(Context context, SharedPreferences preferences) {
        super(context, preferences);
    }

    @Override
    public AbstractWordGridPanel createPanel(SharedPreferences preferences) {
        return new WordGridPanel(this, preferences);
    }
}
