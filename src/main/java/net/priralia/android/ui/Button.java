/*
 * Draws a bitmap as a touchable Component and reports presses to registered listeners. The parent
 * Component's hit test hands this button only touches inside its bounds. ACTION_DOWN arms the
 * mPressed flag, and the next ACTION_UP that reaches the button fires every listener.
 */
package net.priralia.android.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Vector;

/**
 * A component drawn as its image and sized by it. A touch that goes down on the button and comes
 * up on it calls every action listener.
 */
public class Button extends Component
{
    /**
     * Listeners are called in the order they were added, and one added twice is called twice.
     */
    private final Vector<ActionListener> mActionListeners = new Vector<ActionListener>();
    private Bitmap mImage;
    /**
     * Set by ACTION_DOWN and cleared when an ACTION_UP fires, so an up with no earlier down fires
     * nothing.
     */
    private boolean mPressed = false;

    public Button(Bitmap image)
    {
        super();
        setEnabledImage(image);
    }

    public void setEnabledImage(Bitmap image)
    {
        mImage = image;
        // The component's size always follows the image, so image must not be null.
        setSize(image.getWidth(), image.getHeight());
        // The button has no view of its own, so the redraw request travels up the parent chain.
        invalidate();
    }

    public void addActionListener(ActionListener listener)
    {
        mActionListeners.add(listener);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // Any background and child components are drawn first, so the bitmap is painted over them.
        super.onDraw(canvas);
        canvas.drawBitmap(mImage, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            mPressed = true;
        }
        else if (event.getAction() == MotionEvent.ACTION_UP && mPressed)
        {
            mPressed = false;
            ActionEvent actionEvent = new ActionEvent(this);
            for (ActionListener listener : mActionListeners)
            {
                listener.actionPerformed(actionEvent);
            }
        }
        // Returning true for every action, moves included, ends the parent's search for a taker at
        // this button.
        return true;
    }
}
