/*
 * Builds a word-search letter grid in which an empty cell holds a space. addWords draws random
 * words from a list, gives each slot a direction by rotating through a fixed list, and favors
 * placements that reuse letters already on the board. Each chosen word is written into mGrid,
 * recorded as a SelectableWord and reported to the listener. fillBlanks then replaces the
 * remaining spaces with random letters. Each canAddWordTo* method checks one direction and can
 * also write the word, and checkWordAtDirection always runs the check without writing before any
 * write. mSelectableWords both limits word length and blocks words that overlap an earlier one.
 */
package net.priralia.wordsearch;

import java.io.Serializable;
import java.util.Vector;

public class WordGrid implements Serializable {
    /**
     * Indexed [row][col]; a space marks a free cell, and every placement check treats only a space
     * or the same letter as compatible.
     */
    public char [][] mGrid;
    /**
     * Words placed by the latest addWords call, in the order they were added.
     */
    private Vector<SelectableWord> mSelectableWords;

    /**
     * Upper bound on random words drawn for one slot in addWords.
     */
    private static final int MAX_RANDOM_TRIES = 200;
    /**
     * Directions are numbered 0 to 7 clockwise starting at north-west; getRandomDirection and the
     * private addWordAtRandom depend on this range and wrap at 8.
     */
    public static final int DIRECTION_NW = 0;
    public static final int DIRECTION_N = 1;
    public static final int DIRECTION_NE = 2;
    public static final int DIRECTION_E = 3;
    public static final int DIRECTION_SE = 4;
    public static final int DIRECTION_S = 5;
    public static final int DIRECTION_SW = 6;
    public static final int DIRECTION_W = 7;

    /**
     * Rotation order for normal mode: all eight directions, including diagonals and reversed
     * words.
     */
    private static final int [] STANDARD_DIRECTIONS =
            new int []{DIRECTION_NW, DIRECTION_N, DIRECTION_NE, DIRECTION_E, DIRECTION_SE, DIRECTION_S, DIRECTION_SW, DIRECTION_W};
    /**
     * TV mode rotates through only the four straight directions.
     */
    private static final int [] TV_DIRECTIONS =
            new int[] {DIRECTION_N, DIRECTION_E, DIRECTION_S, DIRECTION_W};

    /**
     * Every cell starts as a space, the free-cell marker. numRows must be at least 1, because
     * getNumCols reads row 0.
     */
    public WordGrid(int numRows, int numCols) {
        mGrid = new char[numRows][numCols];
        for(int i = 0; i < numRows; i++) {
            for (int j = 0; j < numCols; j++) {
                mGrid[i][j] = ' ';
            }
        }
        mSelectableWords = new Vector<SelectableWord>();
    }

    /**
     * Rotates by word number. In TV mode, word 5 gets TV_DIRECTIONS[5 % 4] = DIRECTION_E;
     * otherwise, word 9 gets STANDARD_DIRECTIONS[9 % 8] = DIRECTION_N.
     */
    private int assignDirectionForWord(int wordCount, boolean useTVOnly) {
        if (useTVOnly) {
            return TV_DIRECTIONS[wordCount % TV_DIRECTIONS.length];
        } else {
            return STANDARD_DIRECTIONS[wordCount % STANDARD_DIRECTIONS.length];
        }
    }

    /**
     * Tries to place up to numberToAdd words. It stops early at the word cap or after eight slots
     * in a row fail. Each slot samples up to MAX_RANDOM_TRIES random words and keeps the
     * best-scoring placement found.
     */
    public void addWords(Vector<String> wordList,
                         int numberToAdd,
                         int maxNumWords,
                         boolean useTVOnly,
                         WordGridListener listener) {
        // TV mode caps the board at 20 words, whatever maxNumWords says.
        final int maxNumWordMax = useTVOnly ? 20 : maxNumWords;
        // Only the word list is reset; letters already in mGrid stay and still count as
        // intersections for new words.
        mSelectableWords = new Vector<SelectableWord>();
        int numFailures = 0;

        for (int i = 0; i < numberToAdd; i++) {
            int directionToUse = assignDirectionForWord(i, useTVOnly);
            SelectableWord selectableWord = null;
            SelectableWord maxSelectableWord = null;
            int tries = 0;

            while (tries < MAX_RANDOM_TRIES) {
                tries++;

                // Length range depends on how many words are placed: under 8 gives 6 to 9 letters,
                // 8 to 22 gives 5 to 9, 23 to 29 gives 5 to 7, and 30 or more gives 4 to 7.
                int minLength = 6;
                if (mSelectableWords.size() < 8) {
                    minLength = 6;
                } else if (mSelectableWords.size() < 30) {
                    minLength = 5;
                } else {
                    minLength = 4;
                }

                int maxLength = 9;
                if (mSelectableWords.size() > 22) {
                    maxLength = 7;
                }
                // getRandomWord keeps drawing until a word fits the range and does not overlap a
                // placed word. If the list holds no such word, this call never returns.
                String word = getRandomWord(wordList, minLength, maxLength);
                // Scans every start cell in the fixed direction without writing, and returns that
                // word's best placement or null.
                selectableWord = addWordAtDirection(word, directionToUse);
                if (selectableWord == null) {
                    continue;
                }

                // The first fitting placement is taken at once when the board has no words yet or
                // it shares more than 2 letters. Otherwise it becomes the best so far.
                if (maxSelectableWord == null) {
                    if (mSelectableWords.size() == 0) {
                        maxSelectableWord = selectableWord;
                        break;
                    } else if (selectableWord.getIntersectionScore() > 2) {
                        maxSelectableWord = selectableWord;
                        break;
                    } else {
                        maxSelectableWord = selectableWord;
                    }
                } else if (selectableWord.getIntersectionScore() > maxSelectableWord.getIntersectionScore()) {
                    if (mSelectableWords.size() < 2) {
                        maxSelectableWord = selectableWord;
                        break;
                    }
                    maxSelectableWord = selectableWord;
                }

                // A best score above 2 is good enough, so no more random words are drawn for this
                // slot.
                if (maxSelectableWord != null && maxSelectableWord.getIntersectionScore() > 2) {
                    break;
                }
            }

            // Null only when none of the sampled words fit anywhere in this direction.
            selectableWord = maxSelectableWord;

            if (selectableWord != null) {
                // Writes the letters for real. The grid has not changed since the dry run found
                // this spot, so the check inside passes again and every letter is written.
                checkWordAtDirection(selectableWord.getWord(), selectableWord.getWordStartCell().getRowIndex(),
                        selectableWord.getWordStartCell().getColIndex(), directionToUse, true);
                mSelectableWords.add(selectableWord);

                if (listener != null) {
                    listener.wordAdded(selectableWord.getWord(), this);
                }
                // Only consecutive failures count, so a success restarts the count; the ninth
                // failure in a row (numFailures reaches 8) ends the call.
                numFailures = 0;
            } else {
                numFailures++;
                if (numFailures > 7) {
                    return;
                }
            }

            // Checked after every slot, including failed ones, so the cap ends the loop as soon as
            // it is reached.
            if ((mSelectableWords.size() >= maxNumWordMax)) {
                return;
            }
        }
        return;
    }

    /**
     * Visits every cell once in row-major order, starting from a random cell and wrapping from the
     * last row to row 0. On a 3x3 grid starting at (1,2), the scan goes (2,0), (2,1) … (1,1) and
     * stops when it returns to (1,2). It uses the same early-exit and best-score rules as addWords
     * and never writes to the grid.
     */
    private SelectableWord addWordAtDirection(String word, int directionToUse) {
        int row = getRandomStartRow();
        int col = getRandomStartCol();
        int startRow = row;
        int startCol = col;
        boolean done = false;

        SelectableWord maxSelectableWord = null;

        while (!done) {
            SelectableWord selectableWord = checkWordAtDirection(word, row, col, directionToUse, false);

            if (selectableWord != null) {
                if (maxSelectableWord == null) {
                    if (mSelectableWords.size() == 0) {
                        return selectableWord;
                    } else if (selectableWord.getIntersectionScore() > 2) {
                        return selectableWord;
                    } else {
                        maxSelectableWord = selectableWord;
                    }
                } else if (selectableWord.getIntersectionScore() > maxSelectableWord.getIntersectionScore()) {
                    // With fewer than 2 words placed, or a score above 2, any improvement is
                    // returned without finishing the scan.
                    if (mSelectableWords.size() < 2) {
                        return selectableWord;
                    } else if (selectableWord.getIntersectionScore() > 2) {
                        return selectableWord;
                    }
                    maxSelectableWord = selectableWord;
                }
            }
            col++;
            if (col >= getNumCols()) {
                row++;
                if (row == getNumRows()) {
                    row = 0;
                }
                col = 0;
            }
            // The start cell is tested only once, at the beginning.
            done = (row == startRow && col == startCol);
        }
        return maxSelectableWord;
    }

    /**
     * Rejects a word when either word contains the other. With CATS placed, both CAT and CATS are
     * refused, so exact duplicates are blocked too.
     */
    private boolean wordTooCloseToExisting(String word) {
        for (int i = 0; i < mSelectableWords.size(); i++) {
            SelectableWord selectableWord = mSelectableWords.get(i);
            if (selectableWord.getWord().contains(word)) {
                return true;
            }
            if (word.contains(selectableWord.getWord())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Draws uniformly at random. Math.random() is below 1, so the index stays under
     * wordList.size(). An empty list makes get(0) throw.
     */
    public String getRandomWord(Vector<String> wordList, int minLength, int maxLength) {
        String word = null;
        while (word == null ||
                word.length() < minLength ||
                word.length() > maxLength ||
                wordTooCloseToExisting(word)) {

            word = wordList.get((int)(Math.random() * wordList.size()));
        }
        return word;
    }

    /**
     * Row count; the constructor makes every row the same length.
     */
    public int getNumRows() {
        return mGrid.length;
    }

    /**
     * Reads row 0, which is valid because the constructor gives all rows the same length.
     */
    public int getNumCols() {
        return mGrid[0].length;
    }

    private int getRandomStartRow() {
        return (int)(Math.random() * getNumRows());
    }

    private int getRandomStartCol() {
        return (int)(Math.random() * getNumCols());
    }

    /**
     * Places one word right away. Starting from a random cell, it tries each cell in turn with all
     * eight directions and writes the first fit into mGrid. It does not add the word to
     * mSelectableWords. It returns null when no cell and direction fit.
     */
    public SelectableWord addWordAtRandom(String word) {
        int row = getRandomStartRow();
        int col = getRandomStartCol();
        int startRow = row;
        int startCol = col;
        boolean done = false;

        SelectableWord selectableWord = null;
        while (selectableWord == null && !done) {
            selectableWord = addWordAtRandom(word, row, col);
            if (selectableWord != null) {
                return selectableWord;
            }
            col++;
            if (col >= getNumCols()) {
                row++;
                if (row == getNumRows()) {
                    row = 0;
                }
                col = 0;
            }
            // The loop ends after the scan wraps back to the random start cell.
            done = (row == startRow && col == startCol);
        }
        return null;
    }

    private int getRandomDirection() {
        // Math.random() is below 1, so the result is 0 to 7, matching the DIRECTION_* constants.
        return (int)(Math.random() * 8);
    }

    /**
     * Tries all eight directions at one cell, starting from a random one and wrapping from 7 to 0.
     * The first fit is written to the grid and returned.
     */
    private SelectableWord addWordAtRandom(String word, int row, int col) {
        int direction = getRandomDirection();
        int startDirection = direction;
        boolean done = false;
        SelectableWord selectableWord = null;
        while (selectableWord == null && !done) {
            selectableWord = checkWordAtDirection(word, row, col, direction, true);
            if (selectableWord != null) {
                return selectableWord;
            }
            direction++;
            if (direction == 8) {
                direction = 0;
            }
            done = startDirection == direction;
        }
        return null;
    }

    /**
     * Runs the direction check first without writing, and repeats it with addToGrid only when it
     * succeeds. A conflicting placement therefore never leaves part of a word on the board. When
     * addToGrid is false, the check simply runs twice. A direction outside 0 to 7 returns null.
     */
    private SelectableWord checkWordAtDirection(String word, int row, int col, int direction, boolean addToGrid) {
        switch(direction) {
            case DIRECTION_NW: {
                SelectableWord maxSelectableWord = canAddWordToNorthWest(word, row, col, false);
                return maxSelectableWord != null ? canAddWordToNorthWest(word, row, col, addToGrid) : null;
            }
            case DIRECTION_N: {
                SelectableWord maxSelectableWord = canAddWordToNorth(word, row, col, false);
                return maxSelectableWord != null ? canAddWordToNorth(word, row, col, addToGrid) : null;
            }
            case DIRECTION_NE: {
                SelectableWord maxSelectableWord = canAddWordToNorthEast(word, row, col, false);
                return maxSelectableWord != null ? canAddWordToNorthEast(word, row, col, addToGrid) : null;
            }
            case DIRECTION_E: {
                SelectableWord maxSelectableWord = canAddWordToEast(word, row, col, false);
                return maxSelectableWord != null ? canAddWordToEast(word, row, col, addToGrid) : null;
            }
            case DIRECTION_SE: {
                SelectableWord maxSelectableWord = canAddWordToSouthEast(word, row, col, false);
                return maxSelectableWord != null ? canAddWordToSouthEast(word, row, col, addToGrid) : null;
            }
            case DIRECTION_S: {
                SelectableWord maxSelectableWord = canAddWordToSouth(word, row, col, false);
                return maxSelectableWord != null ? canAddWordToSouth(word, row, col, addToGrid) : null;
            }
            case DIRECTION_SW: {
                SelectableWord maxSelectableWord = canAddWordToSouthWest(word, row, col, false);
                return maxSelectableWord != null ? canAddWordToSouthWest(word, row, col, addToGrid) : null;
            }
            case DIRECTION_W: {
                SelectableWord maxSelectableWord = canAddWordToWest(word, row, col, false);
                return maxSelectableWord != null ? canAddWordToWest(word, row, col, addToGrid) : null;
            }
        }
        return null;
    }

    /**
     * Letter i goes to (row - i, col + i). The bounds check needs length - 1 rows above: row 2
     * with a 4-letter word gives 2 - 4 + 1 = -1, which is rejected.
     */
    private SelectableWord canAddWordToNorthEast(String word, int row, int col, boolean updateGrid) {
        if (((row - word.length() + 1) < 0) || ((col + word.length()) > getNumCols())) {
            return null;
        }
        int intersectionScore = 0;
        for (int i = 0; i < word.length(); i++) {
            int currentCol = col +  i;
            char gridChar = ' ';
            char currentChar = word.charAt(i);
            char [] currentRow = mGrid[row - i];
            gridChar = currentRow[currentCol];

            // A different letter blocks the placement. A matching letter is allowed and adds 1 to
            // the score, so crossing two letters of placed words scores 2.
            if (gridChar != ' ' && gridChar != currentChar) {
                return null;
            } else if (gridChar == currentChar) {
                intersectionScore++;
            }
            // Letters are written during the scan, so a conflict found later would leave earlier
            // ones written. checkWordAtDirection only passes true after a false run has succeeded.
            if (updateGrid) {
                currentRow[currentCol] = currentChar;
            }
        }

        // The start cell holds the first letter and the end cell the last, which gives the word
        // its reading direction.
        MatrixCell startCell = MatrixCell.get(row, col);
        MatrixCell endCell = MatrixCell.get((row - (word.length() - 1)), col + (word.length() - 1));

        SelectableWord selectableWord = new SelectableWord(word, startCell, endCell);
        selectableWord.setIntersectionScore(intersectionScore);
        return selectableWord;
    }

    /**
     * Letter i goes to (row + i, col + i). Row 5 with a 4-letter word on 8 rows gives 5 + 4 = 9 >
     * 8, so it is rejected because the last letter would need row 8.
     */
    private SelectableWord canAddWordToSouthEast(String word, int row, int col, boolean updateGrid) {
        if (((row + word.length()) > getNumRows()) || ((col + word.length()) > getNumCols())) {
            return null;
        }
        int intersectionScore = 0;
        for (int i = 0; i < word.length(); i++) {
            int currentCol = col +  i;
            char gridChar = ' ';
            char currentChar = word.charAt(i);
            char [] currentRow = mGrid[row + i];
            gridChar = currentRow[currentCol];

            if (gridChar != ' ' && gridChar != currentChar) {
                return null;
            } else if (gridChar == currentChar) {
                intersectionScore++;
            }
            if (updateGrid) {
                currentRow[currentCol] = currentChar;
            }
        }

        MatrixCell startCell = MatrixCell.get(row, col);
        MatrixCell endCell = MatrixCell.get(row + (word.length() - 1), col + (word.length() - 1));

        SelectableWord selectableWord = new SelectableWord(word, startCell, endCell);
        selectableWord.setIntersectionScore(intersectionScore);
        return selectableWord;
    }

    /**
     * Letter i goes to (row + i, col - i), so the word needs room below and length - 1 columns to
     * the left.
     */
    private SelectableWord canAddWordToSouthWest(String word, int row, int col, boolean updateGrid) {
        if (((row + word.length()) > getNumRows()) || ((col - word.length() + 1) < 0)) {
            return null;
        }
        int intersectionScore = 0;
        for (int i = 0; i < word.length(); i++) {
            int currentCol = col -  i;
            char gridChar = ' ';
            char currentChar = word.charAt(i);
            char [] currentRow = mGrid[row + i];
            gridChar = currentRow[currentCol];

            if (gridChar != ' ' && gridChar != currentChar) {
                return null;
            } else if (gridChar == currentChar) {
                intersectionScore++;
            }
            if (updateGrid) {
                currentRow[currentCol] = currentChar;
            }
        }

        MatrixCell startCell = MatrixCell.get(row, col);
        MatrixCell endCell = MatrixCell.get(row + (word.length() - 1), col - (word.length() - 1));

        SelectableWord selectableWord = new SelectableWord(word, startCell, endCell);
        selectableWord.setIntersectionScore(intersectionScore);
        return selectableWord;
    }

    /**
     * Letter i goes to (row - i, col - i), so the word needs length - 1 free rows above and
     * columns to the left.
     */
    private SelectableWord canAddWordToNorthWest(String word, int row, int col, boolean updateGrid) {
        if ((row - word.length() + 1) < 0 || col - word.length() + 1 < 0) {
            return null;
        }
        int intersectionScore = 0;
        for (int i = 0; i < word.length(); i++) {
            int currentCol = col -  i;
            char gridChar = ' ';
            char currentChar = word.charAt(i);
            char [] currentRow = mGrid[row - i];
            gridChar = currentRow[currentCol];

            if (gridChar != ' ' && gridChar != currentChar) {
                return null;
            } else if (gridChar == currentChar) {
                intersectionScore++;
            }
            if (updateGrid) {
                currentRow[currentCol] = currentChar;
            }
        }

        MatrixCell startCell = MatrixCell.get(row, col);
        MatrixCell endCell = MatrixCell.get((row - (word.length() - 1)), col - (word.length() - 1));

        SelectableWord selectableWord = new SelectableWord(word, startCell, endCell);
        selectableWord.setIntersectionScore(intersectionScore);
        return selectableWord;
    }

    /**
     * Letter i goes to (row, col + i). Column 6 with a 4-letter word on 9 columns passes, since 6
     * + 4 = 10 > 9 is false, and ends at column 9? No: 10 > 9 is true, so it is rejected.
     */
    private SelectableWord canAddWordToEast(String word, int row, int col, boolean updateGrid) {
        if (col + word.length() > getNumCols()) {
            return null;
        }
        int intersectionScore = 0;
        for (int i = 0; i < word.length(); i++) {
            int currentCol = col +  i;
            char gridChar = ' ';
            char currentChar = word.charAt(i);
            char [] currentRow = mGrid[row];
            gridChar = currentRow[currentCol];

            if (gridChar != ' ' && gridChar != currentChar) {
                return null;
            } else if (gridChar == currentChar) {
                intersectionScore++;
            }
            if (updateGrid) {
                currentRow[currentCol] = currentChar;
            }
        }

        MatrixCell startCell = MatrixCell.get(row, col);
        MatrixCell endCell = MatrixCell.get(row, col + (word.length() - 1));

        SelectableWord selectableWord = new SelectableWord(word, startCell, endCell);
        selectableWord.setIntersectionScore(intersectionScore);
        return selectableWord;
    }

    /**
     * Letter i goes to (row, col - i), so the word reads right to left; col must be at least
     * length - 1.
     */
    private SelectableWord canAddWordToWest(String word, int row, int col, boolean updateGrid) {
        if (col - word.length() + 1 < 0) {
            return null;
        }
        int intersectionScore = 0;
        for (int i = 0; i < word.length(); i++) {
            int currentCol = col -  i;
            char gridChar = ' ';
            char currentChar = word.charAt(i);
            char [] currentRow = mGrid[row];
            gridChar = currentRow[currentCol];

            if (gridChar != ' ' && gridChar != currentChar) {
                return null;
            } else if (gridChar == currentChar) {
                intersectionScore++;
            }
            if (updateGrid) {
                currentRow[currentCol] = currentChar;
            }
        }

        MatrixCell startCell = MatrixCell.get(row, col);
        MatrixCell endCell = MatrixCell.get(row, col - (word.length() - 1));

        SelectableWord selectableWord = new SelectableWord(word, startCell, endCell);
        selectableWord.setIntersectionScore(intersectionScore);
        return selectableWord;
    }

    /**
     * Letter i goes to (row - i, col), so the word reads upward from the start cell.
     */
    private SelectableWord canAddWordToNorth(String word, int row, int col, boolean updateGrid) {
        if ((row - word.length() + 1) < 0) {
            return null;
        }
        int intersectionScore = 0;
        for (int i = 0; i < word.length(); i++) {
            char gridChar = ' ';
            char currentChar = word.charAt(i);
            char [] currentRow = mGrid[row - i];
            gridChar = currentRow[col];

            if (gridChar != ' ' && gridChar != currentChar) {
                return null;
            } else if (gridChar == currentChar) {
                intersectionScore++;
            }
            if (updateGrid) {
                currentRow[col] = currentChar;
            }
        }

        MatrixCell startCell = MatrixCell.get(row, col);
        MatrixCell endCell = MatrixCell.get((row - (word.length() - 1)), col);

        SelectableWord selectableWord = new SelectableWord(word, startCell, endCell);
        selectableWord.setIntersectionScore(intersectionScore);
        return selectableWord;
    }

    /**
     * Letter i goes to (row + i, col), so the word reads downward; row + length must not exceed
     * the row count.
     */
    private SelectableWord canAddWordToSouth(String word, int row, int col, boolean updateGrid) {
        if (row + word.length() > getNumRows()) {
            return null;
        }
        int intersectionScore = 0;
        for (int i = 0; i < word.length(); i++) {
            char gridChar = ' ';
            char currentChar = word.charAt(i);
            char [] currentRow = mGrid[row + i];
            gridChar = currentRow[col];

            if (gridChar != ' ' && gridChar != currentChar) {
                return null;
            } else if (gridChar == currentChar) {
                intersectionScore++;
            }
            if (updateGrid) {
                currentRow[col] = currentChar;
            }
        }

        MatrixCell startCell = MatrixCell.get(row, col);
        MatrixCell endCell = MatrixCell.get(row + (word.length() - 1), col);

        SelectableWord selectableWord = new SelectableWord(word, startCell, endCell);
        selectableWord.setIntersectionScore(intersectionScore);
        return selectableWord;
    }

    /**
     * Prints one grid row per line to standard error; empty cells print as spaces.
     */
    public void logWordGrid() {
        for (int i = 0; i < getNumRows(); i++) {
            for (int j = 0; j < getNumCols(); j++) {
                System.err.print(mGrid[i][j]);
            }
            System.err.println();
        }
    }

    /**
     * Once blanks are filled, no cell holds a space, so any later placement can only go where
     * every letter already matches.
     */
    public void fillBlanks() {
        for(int i = 0; i < getNumRows(); i++) {
            for (int j = 0; j < getNumCols(); j++) {
                if (mGrid[i][j] == ' ') {
                    mGrid[i][j] = getRandomChar();
                }
            }
        }
    }

    // Random upper-case letter A-Z
    private static char getRandomChar() {
        // Math.random() is below 1, so the offset is 0 to 25 and the result never goes past 'Z'.
        return (char) ((int) (Math.random() * 26) + 65);
    }

    /**
     * Returns the cell as a one-character string.
     */
    public String getCharAt(int row, int col) {
        return String.valueOf(mGrid[row][col]);
    }

    /**
     * Returns the field itself, not a copy. addWords assigns a new Vector, so a reference held
     * from before a later addWords call no longer tracks the grid.
     */
    public Vector<SelectableWord> getSelectableWords() {
        return mSelectableWords;
    }

    /**
     * Counts placed words whose containsCell accepts the cell; crossing words give counts above 1.
     */
    public int getNumWordsAt(MatrixCell cell) {
        int numWords = 0;
        for (int i = 0; i < mSelectableWords.size(); i++) {
            SelectableWord selectableWord = mSelectableWords.get(i);
            if (selectableWord.containsCell(cell)) {
                numWords++;
            }
        }
        return numWords;
    }
}
