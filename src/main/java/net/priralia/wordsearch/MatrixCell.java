package net.priralia.wordsearch;

import java.io.Serializable;

/**
 * Defines an individual cell within a word search matrix (defined by the row
 * and column within the grid).
 * 
 */
public class MatrixCell implements Serializable {

    /**
     * Cache of shared cells sized gNumRows by gNumColumns. It stays null until the dimensions are
     * set and initializeCells runs.
     */
    static MatrixCell[][] gCells = null;

    public static int gNumColumns = -1;

    public static int gNumRows = -1;

    private int rowIndex;

    private int colIndex;

    public static void initializeCells() {
	// Only gNumColumns is checked, so gNumRows must also be set first. A row count of -1 would
	// make the allocation throw NegativeArraySizeException.
	if (gNumColumns == -1) {
	    // We have not initialized the grid dimensions yet (this is fine,
	    // we'll get called back later).
	    return;
	}
	// Reallocating drops every cached cell. Cells handed out earlier still compare equal through
	// equals, but not by identity.
	gCells = new MatrixCell[gNumRows][gNumColumns];
    }

    /**
     * Fetch an individual MatrixCell from the set of global cells. This is like
     * a cache to ensure there are no duplicate instances of a MatrixCell
     * created. If one doesn't exist for a given row/col, we will create it and
     * store it in the cache.
     * 
     * @param rowIndexIn
     *            - the row index to look up.
     * @param colIndexIn
     *            - the col index to look up.
     * @return the matrix cell - either freshly created or pulled from the
     * global "cache" of matrix cells.
     */
    public static MatrixCell get(final int rowIndexIn, final int colIndexIn) {
        // If the dimensions are unset, gCells stays null, and the access below throws into the
        // catch.
        if (gCells == null) {
            MatrixCell.initializeCells();
        }
        // An index out of range or a missing cache returns an uncached cell, so callers must
        // compare cells with equals rather than ==.
        try {
            if (gCells[rowIndexIn][colIndexIn] == null) {
                gCells[rowIndexIn][colIndexIn] = new MatrixCell(rowIndexIn, colIndexIn);
            }
            return gCells[rowIndexIn][colIndexIn];
        } catch (Exception ex) {
            // We have probably initialized the row/col dimensions
            // incorrectly. We will provide a default matrix cell instead of
            // bombing out.
            return new MatrixCell(rowIndexIn, colIndexIn);
        }
    }

    private MatrixCell(final int rowIndexIn, final int colIndexIn) {
	rowIndex = rowIndexIn;
	colIndex = colIndexIn;
    }

    /**
     * Two cells are equal when both their row and column match.
     */
    @Override
    public boolean equals(final Object obj) {
	if (!(obj instanceof MatrixCell)) {
	    return false;
	}
	final MatrixCell otherCell = (MatrixCell) obj;
	return (otherCell.rowIndex == rowIndex && otherCell.colIndex == colIndex);
    }

    @Override
    public int hashCode() {
	return 31 * rowIndex + colIndex;
    }

    public int getRowIndex() {
	return rowIndex;
    }

    /**
     * Cells from get are shared, so changing one here changes it for every holder.
     */
    public void setRowIndex(final int rowIndexIn) {
	rowIndex = rowIndexIn;
    }

    public int getColIndex() {
	return colIndex;
    }

    public void setColIndex(final int colIndexIn) {
	colIndex = colIndexIn;
    }

    @Override
    public String toString() {
	return "MarixCell" + " [row:" + rowIndex + ", col:" + colIndex + "]";
    }
}
