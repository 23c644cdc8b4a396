/*
 * Hosts the settings option panel inside a drawable view. On the first draw, it centers the
 * panel's button vertically within the view's visible height and then draws normally. The bitmap
 * getter and setter pass straight through to the panel.
 */
package net.priralia.wordsearch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import net.priralia.android.ui.PanelView;

public class WordSearchOptionView extends PanelView {
  WordSearchOptionPanel gOptionPanel;
  private boolean mCentered = false;

  public WordSearchOptionView(Context context, Bitmap option_button_bitmap) {
    super(context);
    if (gOptionPanel == null) {
      gOptionPanel = new WordSearchOptionPanel(this, option_button_bitmap);
    }
    // The panel is linked back to this view before being installed as the view's application
    // panel.
    gOptionPanel.setParentView(this);
    setApplicationPanel(gOptionPanel);
  }

  public Bitmap getSettingsButton() {
    return gOptionPanel.getOptionsBitmap();
  }

  /**
   * Runs from onDraw, when layout has given the view its real visible height. mCentered limits it
   * to one run, so a later change in height does not re-center the button.
   */
  private void centerButton() {
    Rect visible = new Rect();
    getGlobalVisibleRect(visible);
    System.err.println("The Option Panel has a height of " + visible.height());

    gOptionPanel.centerSettingsButtonVertically(visible.height());

    mCentered = true;
  }

  @Override public void onDraw(Canvas canvas) {
    if (!mCentered) {
      centerButton();
    }
    super.onDraw(canvas);
  }

  public void setSettingsButton(Bitmap bitmap) {
    gOptionPanel.setSettingsBitmap(bitmap);
  }
}
