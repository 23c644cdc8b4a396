/*
 * Base colour scheme. Subclasses supply the grid and footer colours, per-word line colours and the
 * circle flag. The base holds a settings bitmap and provides two defaults: a highlight alpha of
 * 200 and an option-view background equal to the footer background.
 */
package net.priralia.wordsearch;

import android.graphics.Bitmap;

public abstract class WordSearchTheme {
  private Bitmap mSettingsBitmap;

  public abstract int getBackgroundColor();

  public abstract int getForegroundColor();

  public abstract boolean isDrawCircle();

  public int getHighlightAlpha() {
    return 200;
  }

  public abstract int getFooterForeground();

  public abstract int getFooterBackground();

  public abstract int getLineColor(int word_index);

  public Bitmap getSettingsBitmap() {
    return mSettingsBitmap;
  }

  public void setSettingsBitmap(Bitmap bitmap) {
    mSettingsBitmap = bitmap;
  }

  public int getOptionViewBackground() {
    return getFooterBackground();
  }
}
