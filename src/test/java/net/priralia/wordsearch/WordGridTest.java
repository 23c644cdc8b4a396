/*
 * Plain JUnit tests that place words from the raw word list file into WordGrid instances and check
 * the results. Each placed word must run straight along a row, column or diagonal, read back from
 * the grid unchanged, come from the list, and not contain any other placed word. The word-count
 * cap, the straight-only placement with the true flag, and the filling of blanks are each checked
 * on a fresh grid.
 */
package net.priralia.wordsearch;

import static net.priralia.wordsearch.GameDriver.read;
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;

public class WordGridTest {

    private static Vector<String> wordList() throws Exception {
        // The path is relative to the working directory, so the tests must run from the module
        // root; each line of the file becomes one word.
        return new Vector<>(Files.readAllLines(Paths.get("src/main/res/raw/priralia_word_search")));
    }

    /** The step from one letter to the next, checked to run along a row, column or diagonal. */
    private static int[] step(SelectableWord word) {
        int rows = word.getWordEndCell().getRowIndex() - word.getWordStartCell().getRowIndex();
        int cols = word.getWordEndCell().getColIndex() - word.getWordStartCell().getColIndex();
        int length = word.getWord().length() - 1;
        // Each delta must be 0 or the word length minus one. For "CAT" from (4,1) to (2,3) the
        // deltas are -2 and 2, so the step is (-1,1); deltas of 2 and 1 would fail.
        assertTrue(word.toString(), (Math.abs(rows) == length || rows == 0) && (Math.abs(cols) == length || cols == 0));
        return new int[] { Integer.signum(rows), Integer.signum(cols) };
    }

    @Test
    public void wordsArePlacedInAllEightDirectionsCrossingOnlyOnEqualLetters() throws Exception {
        WordGrid grid = new WordGrid(12, 10);
        List<String> told = new Vector<>();
        // The listener records each word it is told about, so the order can be compared with the
        // placed words later.
        grid.addWords(wordList(), 50, 22, false, (word, wordGrid) -> told.add(word));

        Vector<SelectableWord> words = grid.getSelectableWords();
        assertTrue(words.size() >= 10 && words.size() <= 22);
        Set<String> directions = new HashSet<>();
        for (SelectableWord word : words) {
            int[] step = step(word);
            // Steps are kept as "row,col" strings, and all eight non-zero steps from -1, 0 and 1
            // must appear.
            directions.add(step[0] + "," + step[1]);
            // a word that crossed a different letter would not read back
            assertEquals(word.getWord(), read(grid, word));
            assertTrue(wordList().contains(word.getWord()));
            for (SelectableWord other : words) {
                // Identity skips the word itself; since equal text is contained in itself, a
                // duplicate word would fail this check.
                assertTrue(other == word || !other.getWord().contains(word.getWord()));
            }
        }
        assertEquals(8, directions.size());
        // The listener must be told about exactly the placed words, in their placed order.
        assertEquals(words.stream().map(SelectableWord::getWord).toList(), told);
    }

    @Test
    public void wordCountIsCappedAndTvPuzzlesAreStraightWithAtMostTwentyWords() throws Exception {
        WordGrid capped = new WordGrid(12, 10);
        // Passing 5 where the first test passes 22 must give exactly five words.
        capped.addWords(wordList(), 50, 5, false, null);
        assertEquals(5, capped.getSelectableWords().size());

        WordGrid tv = new WordGrid(10, 13);
        tv.addWords(wordList(), 50, 22, true, null);
        // Even when 22 are asked for, the true flag allows at most twenty words and still expects
        // more than ten.
        assertTrue(tv.getSelectableWords().size() > 10 && tv.getSelectableWords().size() <= 20);
        for (SelectableWord word : tv.getSelectableWords()) {
            int[] step = step(word);
            // Straight means the step has a zero row part or a zero column part, so no diagonals
            // appear.
            assertTrue(word.toString(), step[0] == 0 || step[1] == 0);
            assertEquals(word.getWord(), read(tv, word));
        }
    }

    @Test
    public void blanksAreFilledWithLettersAToZAndTheWordsKept() throws Exception {
        WordGrid grid = new WordGrid(12, 10);
        grid.addWords(wordList(), 50, 22, false, null);
        grid.fillBlanks();
        for (char[] row : grid.mGrid) {
            for (char letter : row) {
                assertTrue(letter >= 'A' && letter <= 'Z');
            }
        }
        // Filling the blanks must leave every placed word readable as before.
        for (SelectableWord word : grid.getSelectableWords()) {
            assertEquals(word.getWord(), read(grid, word));
        }
    }
}
