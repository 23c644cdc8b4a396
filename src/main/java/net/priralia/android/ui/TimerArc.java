/*
 * Draws a filled pie wedge in the foreground colour whose sweep is the fraction of time left,
 * redrawing whenever setPercent changes it.
 */
package net.priralia.android.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class TimerArc extends Component
{
	private float mPercentLeft;
    private Paint mPaint;
    private RectF mArcRect;
	
    public TimerArc()
    {
    	super();
    	mPercentLeft = 1.0f;
    	mPaint = new Paint();
    	mArcRect = new RectF();
    }
    
	public void setPercent(float newPercent)
	{
		mPercentLeft = newPercent;
		invalidate();
	}
	
    @Override
	public void onDraw(Canvas theCanvas)
    {	
		mPaint.setColor(getForeground());
        mPaint.setAntiAlias(true);
                
        mArcRect.set(0,0,this.getWidth(), this.getHeight());
        // Example: 0.25 gives t of 90 and a start of 540, which is 180 degrees, sweeping 90
        // degrees; 1.0 fills the whole circle.
        int t = (int)(mPercentLeft*360.0f);
        // The arc always ends at the top (270 degrees)
        theCanvas.drawArc(mArcRect, (360-t)+270, t, true, mPaint);
    }
}
