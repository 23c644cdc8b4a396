/*
 * Draws the puzzle's word list as a footer of rows, spreading the words round-robin across a row
 * count chosen from the view's height and aspect ratio. On the first draw after setWordList, it
 * tries up to 500 shuffles to keep the widest row as narrow as possible, then grows the font while
 * the rows still fit. Each row is sorted with unfound words first and drawn either evenly spread
 * or with a fixed gap, and found words are struck through. The widest row is reported to the
 * activity so the footer's width can follow it. Text size lives in mTextPaint and is shared by
 * every measuring method.
 */
package net.priralia.wordsearch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

public class WordSearchWordListFooter extends View {
  protected Paint mTextPaint;
  protected Paint mMarginPaint;

  /**
   * Volatile so a list stored by threadSafeSetWordList is seen by the drawing thread. That method
   * neither clears mWordListOptimized nor invalidates, so the new list is drawn without
   * re-optimizing.
   */
  protected volatile Vector<SelectableWord> mWordList;

  protected AbstractWordGridPanel mWordGridPanel;

  private float mMinFontSize;
  /**
   * Set once optimizeWordList has run and cleared by setWordList, so the shuffle and font growth
   * happen once per list.
   */
  private boolean mWordListOptimized = false;

  public WordSearchWordListFooter(Context context) {
    super(context);
    mTextPaint = new Paint();
    mTextPaint.setAntiAlias(true);
    mMarginPaint = new Paint();
    mMarginPaint.setStyle(Paint.Style.FILL);

    // 16 density-independent pixels in pixels, for example 32 px at density 2. onDraw may lower it
    // to the grid's font size.
    mMinFontSize = (16 * getResources().getDisplayMetrics().density);
    mTextPaint.setTextSize(mMinFontSize);
    mWordGridPanel = AbstractWordGridView.gAppPanel;
  }

  public void threadSafeSetWordList(Vector<SelectableWord> words) {
    mWordList = words;
  }

  public void setWordList(Vector<SelectableWord> words) {
    mWordList = words;
    mWordListOptimized = false;
    invalidate();
  }

  /**
   * Word rc goes to row rc % rows, so 7 words in 3 rows give rows {0,3,6}, {1,4}, {2,5}, the same
   * split onDraw uses. Rows left empty when there are more rows than words count as zero width.
   * rows must be positive, which every caller checks first.
   */
  private static int getWordListLongestRow(Paint text_paint, Vector<SelectableWord> wordList, int rows, int minSpacing) {
    int longest_width = 0;
    Vector<SelectableWord>[] row_vectors = new Vector[rows];
    for (int rc = 0; rc < wordList.size(); ++rc) {
      SelectableWord word = wordList.elementAt(rc);
      int row = rc % rows;
      if (row_vectors[row] == null) {
        row_vectors[row] = new Vector<SelectableWord>();
      }
      row_vectors[row].add(word);
    }

    for (int row = 0; row < rows; ++row) {
      int width = getRowWidth(text_paint, minSpacing, row_vectors[row]);
      if (width > longest_width) {
        longest_width = width;
      }
    }

    return longest_width;
  }

  /**
   * The current order is kept unless a random shuffle gives a strictly narrower widest row. The
   * result is the best of 500 tries, not a guaranteed minimum.
   */
  private void optimizeWordList(int rows) {
    if (rows == 0)
      return;

    int minSpacing = getMinimumSpacingForFont();
    Vector<SelectableWord> longestPermutation = mWordList;
    int longestRow = getWordListLongestRow(mTextPaint, longestPermutation, rows, minSpacing);

    int optimizationAttempts = 500;
    for (int i = 0; i < optimizationAttempts; i++) {
      Vector<SelectableWord> shuffled_list = (Vector<SelectableWord>) mWordList.clone();
      Collections.shuffle(shuffled_list);
      int rowWidth = getWordListLongestRow(mTextPaint, shuffled_list, rows, minSpacing);
      if (rowWidth < longestRow) {
        longestRow = rowWidth;
        longestPermutation = shuffled_list;
      }
    }
    mWordList = longestPermutation;
    mWordListOptimized = true;
  }

  /**
   * The widest row plus one minimum gap on each side must be strictly narrower than the visible
   * width. The row count is recomputed because it depends on the current text size.
   */
  private boolean wordListFitsInView() {
    int rows = getRowsForHeight(getHeight());
    if (rows == 0)
      return false;

    int minSpacing = getMinimumSpacingForFont();
    int longestRowWidth = getWordListLongestRow(mTextPaint, mWordList, rows, minSpacing);

    return (longestRowWidth + 2 * minSpacing) < getVisibleWidth();
  }

  /**
   * Grows the font one pixel at a time from the minimum. If even the minimum does not fit, the
   * font stays at the minimum. The final set is needed because the loop exits with the paint at
   * the first size that failed.
   */
  private void expandFontToFit() {
    mTextPaint.setTextSize(mMinFontSize);
    System.err.println("AHARMSCREEN default footer font size is " + mMinFontSize);

    float fontSize = mMinFontSize;

    // grow the font one step at a time, keeping the last size that still fits
    boolean fit = wordListFitsInView();
    while (fit) {
      float nextSize = fontSize + 1;
      mTextPaint.setTextSize(nextSize);
      if (wordListFitsInView()) {
        fontSize = nextSize;
      } else {
        fit = false;
      }
    }
    System.err.println("AHARMSCREEN expanded footer font size is " + fontSize);

    mTextPaint.setTextSize(fontSize);
  }

  /**
   * For example, a 1000 × 200 view allows 4.5 × 5 = 22 rows by aspect, capped at 6. Twelve words
   * limit that to 12 / 3 = 4, and a 20 px word height allows 200 / 30 = 6, so the result is 4. A
   * height under 1.5 word heights yields 0 rows.
   */
  private int getRowsForHeight(int height) {
    float max_row_ratio = 2.25f * 2f;
    int max_rows_width = (int) (max_row_ratio * (getVisibleWidth() * 1f/(height * 1f)));
    int max_rows = Math.max(Math.min(Math.min(max_rows_width, 6), mWordList.size()/3),1);
    return Math.min((int)(height/(getSingleWordHeight() * 1.5f)), max_rows);
  }

  /**
   * Requires the parent to be a LinearLayout inside a HorizontalScrollView; any other parent
   * throws ClassCastException.
   */
  private int getVisibleWidth() {
    // the visible width is LinearLayout.getWidth() --> HorizontalScrollView.getWidth()
    return ((HorizontalScrollView)((LinearLayout)getParent()).getParent()).getWidth();
  }

  private int getSingleWordHeight() {
    Rect textBounds = new Rect();
    mTextPaint.getTextBounds("M", 0, 1, textBounds);
    return textBounds.height();
  }

  /**
   * For example, a height of 200, 4 rows and 20 px words give (200 − 80) / 5 = 24. The result goes
   * negative when the rows overflow the height.
   */
  private int calculateLineSpacing(int rows, int single_word_height) {
    int total_line_spacing = (getHeight() - single_word_height * rows);
    int spacing = total_line_spacing / (rows + 1);
    return spacing;
  }

  /**
   * Shares the leftover width among size + 1 gaps, one at each edge and one between each pair of
   * words. For example, a width of 1000 and three words totalling 700 px give 300 / 4 = 75.
   */
  private int calculateWordSpacing(Vector<SelectableWord> wordList, int total_row_width) {
    float wordWidth = 0.0f;
    Iterator<SelectableWord> iterator = wordList.iterator();
    while (iterator.hasNext()) {
      SelectableWord entry = iterator.next();

      String word = entry.getWord();
      wordWidth += mTextPaint.measureText(word);
    }

    int interWordSpacing = (total_row_width - (int) wordWidth) / (wordList.size() + 1);
    return interWordSpacing;
  }

  private int getMinimumSpacingForFont() {
    Rect bounds = new Rect();
    mTextPaint.getTextBounds("M", 0, 1, bounds);
    return bounds.width();
  }

  /**
   * Unfound words sort before found ones, and words within each group are in alphabetical order.
   */
  private final Comparator<SelectableWord> mFoundComparator =
      (left, right) -> {
        if (right.getFoundFlag() && !left.getFoundFlag()) {
          return -1;
        } else if (left.getFoundFlag() && !right.getFoundFlag()) {
          return 1;
        } else {
          String leftWord = left.getWord();
          String rightWord = right.getWord();
          return (leftWord.compareTo(rightWord));
        }
      };

  /**
   * Adds one spacing between each pair of words, so n words get n − 1 gaps. A null row counts as
   * 0.
   */
  private static int getRowWidth(Paint text_paint, int spacing, Vector<SelectableWord> wordList) {
    if (wordList == null)
      return 0;

    int width = 0;
    for (Iterator<SelectableWord> iterator = wordList.iterator(); iterator.hasNext(); ) {
      SelectableWord entry = iterator.next();

      String word = entry.getWord();
      width += text_paint.measureText(word);
      if (iterator.hasNext()) {
        // spacing between words
        width += spacing;
      }
    }
    return width;
  }

  @Override
  public void onDraw(Canvas canvas) {
    // the footer font never starts larger than the grid font
    mMinFontSize = Math.min(mMinFontSize, mWordGridPanel.getFontSize());
    int visibleWidth = getVisibleWidth();

    WordSearchTheme theme = mWordGridPanel.getTheme();
    canvas.drawColor(theme.getFooterBackground());
    // With no list, only the background is drawn.
    if (mWordList != null) {

      int minSpacing = getMinimumSpacingForFont();
      int half_spacing = minSpacing / 2;

      mTextPaint.setStrikeThruText(false);
      mTextPaint.setColor(theme.getFooterForeground());
      mMarginPaint.setColor(theme.getBackgroundColor());
      mMarginPaint.setColor(0xFF00FF00);

      int rows = getRowsForHeight(getHeight());
      int wordHeight;

      if (rows > 0) {
        // The optimization and the font growth run once per list, and the grown text size stays in
        // the paint. The word height is read afterwards, so it reflects the grown font.
        if (rows > 0 && !mWordListOptimized) {
          optimizeWordList(rows);
          mWordListOptimized = true;

          expandFontToFit();
        }

        wordHeight = getSingleWordHeight();

        // With a height of 200, 4 rows and 20 px words, the spacing is min(24, 20) = 20. That
        // gives desired = 80 + 60 + 40 = 180, topOffset = 10 and lineStep = 40, centering the
        // block.
        int textLineSpacing = Math.min(calculateLineSpacing(rows, wordHeight), wordHeight);
        int desiredHeight = calculateDesiredViewHeight(rows, wordHeight, textLineSpacing, textLineSpacing);
        int topOffset = (getHeight() - desiredHeight) / 2;
        int lineStep = textLineSpacing + wordHeight;

        Vector<SelectableWord>[] row_vectors = new Vector[rows];
        for (int rc = 0; rc < mWordList.size(); ++rc) {
          SelectableWord word = mWordList.elementAt(rc);
          int row = rc % rows;
          if (row_vectors[row] == null) {
            row_vectors[row] = new Vector<SelectableWord>();
          }
          row_vectors[row].add(word);
        }

        int text_left;
        // drawText takes a baseline, so the first baseline sits one spacing plus one word height
        // below the top of the block (50 in the example above).
        int totalHeight = topOffset + lineStep;
        int layout_max_row_width = visibleWidth;
        for (int row = 0; row < rows; ++row) {
          Vector<SelectableWord> myList = row_vectors[row];
          if (myList == null)
            continue;

          // Sorting only reorders words within a row, so the row's measured width is unchanged.
          Collections.sort(myList, mFoundComparator);

          int row_width = getRowWidth(mTextPaint, minSpacing, myList);
          row_width += half_spacing;
          // A row exactly equal to the visible width counts as not fitting, yet gets no extra
          // right padding.
          boolean all_words_fit = row_width < visibleWidth;
          if (row_width > visibleWidth) {
            // an overflowing row gets extra padding on the right
            row_width += half_spacing;
          }

          // Starts from the visible width, so the reported width is never smaller than the view.
          // Overflowing rows widen it so the scroll view can scroll.
          layout_max_row_width = Math.max(row_width, layout_max_row_width);

          int wordPadding;
          if (all_words_fit) {
              wordPadding = calculateWordSpacing(row_vectors[row], visibleWidth);
              text_left = wordPadding;
          } else {
            // if the row doesn't fit, switch to a fixed spacing rule
            wordPadding = minSpacing;
            text_left = half_spacing;
          }
            for (int wordIndex = 0; wordIndex < row_vectors[row].size(); wordIndex++) {
              SelectableWord word = row_vectors[row].get(wordIndex);
              // Found words are struck through at full alpha. Unfound words use
              // getFoundWordsAlpha, which a subclass may override.
              if (isFound(word)) {
                mTextPaint.setStrikeThruText(true);
                mTextPaint.setAlpha(255);
              } else {
                mTextPaint.setAlpha(getFoundWordsAlpha());
                mTextPaint.setStrikeThruText(false);
              }
              canvas.drawText(word.getWord(), text_left, totalHeight, mTextPaint);

              float wordWidthToRender = mTextPaint.measureText(word.getWord());
              // Advances the pen by the word's measured width, truncated to an int, plus the row's
              // padding.
              text_left = (int) (text_left + wordWidthToRender) + wordPadding;
            }
          totalHeight += lineStep;
        }

        ((AbstractWordSearchActivity)getContext()).resetFooterWidth(layout_max_row_width);
      }
    }
  }

  private boolean isFound(SelectableWord word) {
    return mWordGridPanel.isFound(word);
  }

  /**
   * The height of the word rows, the rows − 1 gaps between them, and a margin above and below.
   */
  private int calculateDesiredViewHeight(int rows, int wordHeight, int line_spacing, int margin) {
    return (wordHeight * rows) + ((line_spacing) * (rows - 1)) + (2 * margin);
  }

  public int getFoundWordsAlpha() {
    return 255;
  }
}
