/*
 * Shows one bitmap button that forwards taps to the shared word grid panel's settings handler. The
 * constructor stores the bitmap, builds the button, places it horizontally from the screen width
 * and vertically through getValueWordSearch, then adds it to the panel.
 * centerSettingsButtonVertically later moves it to the middle of a bar of known height, and
 * setSettingsBitmap swaps the image. Both of these need the button, so they only work after
 * construction.
 */
package net.priralia.wordsearch;

import android.graphics.Bitmap;
import android.view.View;

import net.priralia.android.ui.ActionEvent;
import net.priralia.android.ui.ActionListener;
import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.Button;

public class WordSearchOptionPanel
    extends ApplicationPanel {
  /**
   * Read from the static gAppPanel when this panel is built, so a later change to that static is
   * not seen here.
   */
  private final AbstractWordGridPanel mWordGridPanel = AbstractWordGridView.gAppPanel;

  private static final Float SETTINGS_X_PERCENT = 1.0f;
  private static final int[] SETTINGS_Y = new int[] { 5 };

  private Button mSettingsButton;
  private Bitmap mSettingsBitmap;

  public WordSearchOptionPanel(View view, Bitmap option_button_bitmap) {
    super(view, null);
    addComponents(option_button_bitmap);
  }

  public Bitmap getOptionsBitmap() {
    return mSettingsBitmap;
  }

  /**
   * Takes the smaller of (screen width × percent − half the bitmap width) and (screen width − 1.5
   * bitmap widths). For example, with a 1080 px screen and a 100 px bitmap, min(1030, 930) = 930.
   * With the percent at 1.0 the second term wins for any positive width, so the button's right
   * edge sits half a bitmap width from the screen edge.
   */
  private int determineSettingsXViaScreenWidthPercent() {
    int screen_width = getScreenSizeW(getContext());
    int bmp_w = mSettingsBitmap.getWidth();
    int x = Math.min((int) (screen_width * SETTINGS_X_PERCENT.floatValue()) - mSettingsBitmap.getWidth() / 2, screen_width - (int) (bmp_w * 1.5f));

    return x;
  }

  private void addComponents(Bitmap option_button_bitmap) {
    // Must be set before determineSettingsXViaScreenWidthPercent runs, because that method reads
    // this bitmap's width.
    mSettingsBitmap = option_button_bitmap;

    mSettingsButton = new Button(mSettingsBitmap);

    int x = determineSettingsXViaScreenWidthPercent();
    mSettingsButton.setLocation(x, AbstractWordGridPanel.getValueWordSearch(SETTINGS_Y));
    mSettingsButton.addActionListener(new ActionListener() {
        @Override public void actionPerformed(ActionEvent ev) {
          handleSettingsButton();
        }
      });
    add(mSettingsButton);
  }

  /**
   * Centers the button in a bar of the given height: a 120 px bar and an 80 px button give y = 20.
   * A button taller than the bar gets a negative y. The x is recomputed from the current bitmap.
   */
  public void centerSettingsButtonVertically(int bar_height) {
    int y = (bar_height - mSettingsButton.getHeight()) / 2;
    int x = determineSettingsXViaScreenWidthPercent();

    mSettingsButton.setLocation(x, y);
  }

  @Override protected String getGameName() {
    return null;
  }

  private void handleSettingsButton() {
    mWordGridPanel.handleSettingsButton();
  }

  /**
   * Keeps the field and the button image in step, because the x calculation and getOptionsBitmap
   * read the field. The button is not moved here; the new width only affects x at the next
   * centering.
   */
  public void setSettingsBitmap(Bitmap bitmap) {
    mSettingsBitmap = bitmap;
    mSettingsButton.setEnabledImage(bitmap);
  }

}
