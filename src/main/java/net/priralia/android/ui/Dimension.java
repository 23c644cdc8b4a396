/*
 * Immutable width and height pair. Component.getSize builds a fresh one on each call, so a later
 * resize never changes an earlier copy.
 */
package net.priralia.android.ui;

public class Dimension
{
    private final int mWidth;
    private final int mHeight;

    public Dimension(int width, int height)
    {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth()
    {
        return mWidth;
    }

    public int getHeight()
    {
        return mHeight;
    }
}
