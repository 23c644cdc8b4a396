package net.priralia.wordsearch;

import java.io.Serializable;

/**
 * An individual word that can be selected/marked from within the puzzle grid.
 * Encapsulates a word and its start and end cells in the grid.
 * 
 */
public class SelectableWord implements Comparable, Serializable {

    private String mWord;
    private boolean mFoundFlag;
    private MatrixCell mWordStartCell;
    private MatrixCell mWordEndCell;
    private int mInitialIntersectionScore;

    public void setFoundFlag(boolean foundFlagIn) {
        mFoundFlag = foundFlagIn;
    }

    public boolean getFoundFlag() {
        return mFoundFlag;
    }

    /**
     * Orders words by length only, shortest first. Different words of equal length compare as 0,
     * and any argument that is not a SelectableWord throws ClassCastException.
     */
    @Override
    public int compareTo(final Object another) {
        final SelectableWord anotherWord = (SelectableWord) another;
        return Integer.valueOf(this.getWord().length()).compareTo(
                Integer.valueOf(anotherWord.getWord().length()));
    }

    public void setIntersectionScore(int intersectionScoreIn) {
        mInitialIntersectionScore = intersectionScoreIn;
    }

    public int getIntersectionScore() {
        return mInitialIntersectionScore;
    }

    public SelectableWord(final String wordIn, final MatrixCell wordStartCellIn,
                          final MatrixCell wordEndCellIn) {
        mWord = wordIn;
        mWordStartCell = wordStartCellIn;
        mWordEndCell = wordEndCellIn;
    }

    public String getWord() {
        return mWord;
    }

    public void setWord(final String wordIn) {
        mWord = wordIn;
    }

    public MatrixCell getWordStartCell() {
        return mWordStartCell;
    }

    public void setWordStartCell(final MatrixCell wordStartCellIn) {
        mWordStartCell = wordStartCellIn;
    }

    public MatrixCell getWordEndCell() {
        return mWordEndCell;
    }

    public void setWordEndCell(final MatrixCell wordEndCellIn) {
        mWordEndCell = wordEndCellIn;
    }

    /**
     * @param startCell - the start cell of a word, from
     *                  {@link #getWordStartCell()}
     * @param endCell   - the end cell of a word. See {@link #getWordEndCell()}.
     * @return true if this word matches the start/end cells, false otherwise.
     */
    public boolean isFound(final MatrixCell startCell, final MatrixCell endCell) {
        // A null startCell or endCell throws inside the try and yields false.
        try {
            if (startCell.equals(mWordStartCell) && endCell.equals(mWordEndCell)) {
                return true;
            }
        } catch (final Exception ex) {
            // Nothing to do.
        }
        return false;
    }

    /**
     * @param matrix - the matrix cell to look for.
     * @return true if the word contains the given matrix cell, false otherwise.
     */
    public boolean containsCell(MatrixCell matrix) {
        // Steps from the start cell to the end cell one letter at a time. Start (2,3) and end
        // (2,7) for a 5-letter word give steps of 0 and 1 and visit (2,3) through (2,7). An empty
        // word returns false. A one-letter word divides by zero, and the steps are exact only for
        // straight rows, columns and diagonals.
        for (int i = 0 ; i < mWord.length(); i++) {
            int rowDiff = (mWordEndCell.getRowIndex() - mWordStartCell.getRowIndex()) / (mWord.length() - 1);
            int colDiff = (mWordEndCell.getColIndex() - mWordStartCell.getColIndex()) / (mWord.length() - 1);

            // get may return an uncached cell, which is why the comparison below uses equals.
            MatrixCell tmpMatrixCell = MatrixCell.get(
                    mWordStartCell.getRowIndex() + rowDiff * i,
                    mWordStartCell.getColIndex() + colDiff * i
            );
            if (tmpMatrixCell.equals(matrix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return mWord + " " + mWordStartCell + "::" + mWordEndCell;
    }
}
