/*
 * A View that hands drawing, touch, key and pause/resume events to an ApplicationPanel set with
 * setApplicationPanel, and reports whether the device runs in television UI mode. Drawing skips a
 * missing panel, but the other events use it directly, so the panel must be set before they
 * arrive.
 */
package net.priralia.android.ui;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class PanelView extends View {
			
	private ApplicationPanel mPanel;

	public boolean isTVDevice() {
		UiModeManager uiModeManager = (UiModeManager) getContext().getSystemService(Context.UI_MODE_SERVICE);
		boolean isTV = uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
		return isTV;
	}
	
	
	
		
	public PanelView(Context context) {
		super(context);
	}

	public void setApplicationPanel(ApplicationPanel panel) {
		mPanel = panel;		
	}
		
	public void paintComponents(android.graphics.Canvas c) {		
		if (mPanel != null) {			
			mPanel.onDraw(c);
		}		
	}	
		
	public void onDraw (android.graphics.Canvas canvas) {						
		paintComponents(canvas);
	}

	public boolean onTouchEvent(android.view.MotionEvent e) {
		return mPanel.onTouchEvent(e);
	}
	
	/**
	 * Checks application for keydown-override.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back is handled before the panel sees it; the result comes only from backKeyPressed,
		// which answers false unless a subclass overrides it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return backKeyPressed();
		}
		
		boolean retval = mPanel.onKeyDown(keyCode, event);
		
		// When the panel does not consume the key, View's default handling decides the return
		// value.
		if ((!retval)) {
			return super.onKeyDown(keyCode, event);
		}
		return retval;
	}
	
	/**
	 * Checks application for keyup-override.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean retval = mPanel.onKeyUp(keyCode, event);
		
		if ((!retval)) {
			return super.onKeyUp(keyCode, event);
		}
		return retval;
	}
	
	public boolean backKeyPressed() {
		// Meant to be overridden!!!
		
		return false;
	}
	
	public void finish() {
		// Meant to be overridden!
	}
	
	public void onPause() {
		mPanel.onPause();
	}
	
	public void onResume() {
		mPanel.onResume();
	}
}
