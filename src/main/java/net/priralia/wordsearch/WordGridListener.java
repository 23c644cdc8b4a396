/*
 * Callback that addWords calls once for each word it places, passing the word and the grid.
 */
package net.priralia.wordsearch;

public interface WordGridListener {
    public void wordAdded(String word, WordGrid wordGrid);
}
