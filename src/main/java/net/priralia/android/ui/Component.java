package net.priralia.android.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.Vector;

/**
 * A drawable element of the toolkit, drawn inside one Android View. It has a location in its
 * container, a size, an optional background colour and child components, drawn in the order they
 * were added.
 */
public class Component
{
    private final Vector<Component> mComponents = new Vector<Component>();
    private Component mParent;
    private int mX;
    private int mY;
    private int mWidth;
    private int mHeight;
    private boolean mVisible = true;
    private boolean mHasBackground = false;
    private int mBackground;
    private int mForeground = Color.BLACK;
    private final Paint mBackgroundPaint = new Paint();

    public Component()
    {
    }

    public void add(Component component)
    {
        component.mParent = this;
        mComponents.add(component);
    }

    public void setLocation(int x, int y)
    {
        mX = x;
        mY = y;
    }

    public void setSize(int width, int height)
    {
        mWidth = width;
        mHeight = height;
    }

    public void setSize(Dimension size)
    {
        setSize(size.getWidth(), size.getHeight());
    }

    public Dimension getSize()
    {
        return new Dimension(mWidth, mHeight);
    }

    public int getWidth()
    {
        return mWidth;
    }

    public int getHeight()
    {
        return mHeight;
    }

    /**
     * An invisible component neither draws nor takes touches.
     */
    public void setVisible(boolean visible)
    {
        mVisible = visible;
    }

    public boolean isVisible()
    {
        return mVisible;
    }

    public void setBackground(int color)
    {
        mBackground = color;
        mHasBackground = true;
    }

    public int getForeground()
    {
        return mForeground;
    }

    /**
     * A component has no view of its own, so it asks its container to redraw.
     */
    public void invalidate()
    {
        if (mParent != null)
        {
            mParent.invalidate();
        }
    }

    public void invalidate(Rect dirty)
    {
        if (mParent != null)
        {
            Rect parentDirty = new Rect(dirty);
            parentDirty.offset(mX, mY);
            mParent.invalidate(parentDirty);
        }
    }

    /**
     * The background, when one is set, is filled before the children are drawn over it.
     */
    public void onDraw(Canvas canvas)
    {
        if (mHasBackground)
        {
            mBackgroundPaint.setColor(mBackground);
            canvas.drawRect(0, 0, mWidth, mHeight, mBackgroundPaint);
        }
        paintComponents(canvas);
    }

    /**
     * Each visible child draws with the canvas moved to the child's location.
     */
    public void paintComponents(Canvas canvas)
    {
        for (Component component : mComponents)
        {
            if (component.isVisible())
            {
                canvas.save();
                canvas.translate(component.mX, component.mY);
                component.onDraw(canvas);
                canvas.restore();
            }
        }
    }

    /**
     * Hands the event, moved into the child's coordinates, to the topmost visible child under it.
     * Returns false when no child takes it.
     */
    public boolean onTouchEvent(MotionEvent event)
    {
        for (int i = mComponents.size() - 1; i >= 0; i--)
        {
            Component component = mComponents.get(i);
            int x = (int)event.getX() - component.mX;
            int y = (int)event.getY() - component.mY;
            if (component.isVisible() && x >= 0 && y >= 0 && x < component.mWidth && y < component.mHeight)
            {
                MotionEvent childEvent = MotionEvent.obtain(event);
                childEvent.offsetLocation(-component.mX, -component.mY);
                boolean taken = component.onTouchEvent(childEvent);
                childEvent.recycle();
                if (taken)
                {
                    return true;
                }
            }
        }
        return false;
    }
}
