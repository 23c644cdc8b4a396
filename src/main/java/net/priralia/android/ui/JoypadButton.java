/*
 * Maps a touch on the button to one of five direction codes, split by its two diagonals, with a
 * square dead zone at the centre.
 */
package net.priralia.android.ui;

import android.view.MotionEvent;

public class JoypadButton extends net.priralia.android.ui.Button {

    private static int DEFAULT_DEAD_RADIUS = 20;

    private int deadAreaRadius;

    public JoypadButton() {
        this(DEFAULT_DEAD_RADIUS);
    }

    public JoypadButton(int deadAreaRadius) {
        super(null);

        this.deadAreaRadius = deadAreaRadius;
    }

    protected net.priralia.android.ui.ActionEvent createActionEvent(android.view.MotionEvent event) {
		int r = deadAreaRadius;
		int x = getWidth() / 2;
		int y = getHeight() / 2;				
			
		
		// left means x + y < width and right means y < x, both measured with the width. With width
		// 100 and radius 20: (50, 10) sets both, giving 0; (10, 50) only left, giving 2; (90, 50)
		// only right, giving 3; (50, 90) neither, giving 1; (50, 50) falls in the dead zone,
		// giving 4.
		boolean left = (event.getX() + event.getY() < getWidth());
		boolean right = (getWidth() - event.getX() + event.getY() < getWidth());
		
		int dir;
		
		if (event.getX() > x - r && event.getX() < x + r) {
			
			if (event.getY() > y - r && event.getY() < y + r) {
				// Inside dead zone
				dir = 4;
			}
			else {
				// vertical bands
				if (left && right) {
					// Up
					dir = 0;
				}
				else {
					dir = left && !right ? 2 : (!left && right ? 3 : 1);
				}

			}

		}
		else {
						
			dir = left && right ? 0 : (left && !right ? 2 : (!left && right ? 3 : 1));
		}
		
		return new JoypadActionEvent(this,dir);
	}
}
