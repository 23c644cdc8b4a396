package net.priralia.wordsearch;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller whose measured height is capped at mMaxHeight whenever that value is
 * positive.
 */
public class MaxHeightScrollView extends HorizontalScrollView {

    /**
     * If maxHeight > 0, the maximum height that the scroll view can be.
     */
    private int mMaxHeight;
    /**
     * The listener to notify of changing footer heights.
     */
    private FooterSizeListener mFooterSizeListener;

    /** Standard View constructor. */
    public MaxHeightScrollView(final Context context, final int maxHeight,
            final FooterSizeListener footerSizeListener) {
        super(context);
        mMaxHeight = maxHeight;
        mFooterSizeListener = footerSizeListener;
    }

    /**
     * Set the max height of the scroll view. If {@code mMaxHeight <= 0 }, no
     * restriction is kept.
     *
     * @param maxHeight - the maximum height of the max height scroll view.
     */
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }

    /** Standard View method. */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int heightSpec = heightMeasureSpec;
        if (mMaxHeight > 0) {
            final int hSize = MeasureSpec.getSize(heightMeasureSpec);
            final int hMode = MeasureSpec.getMode(heightMeasureSpec);

            // The parent's limit is clamped only in AT_MOST and EXACTLY mode. In UNSPECIFIED mode
            // the maximum itself becomes the limit. In EXACTLY mode, a parent asking for 300 with
            // a maximum of 200 gets exactly 200 and the listener is told.
            switch (hMode) {
            case MeasureSpec.AT_MOST:
                heightSpec = MeasureSpec.makeMeasureSpec(Math.min(hSize, mMaxHeight),
                        MeasureSpec.AT_MOST);
                break;
            case MeasureSpec.UNSPECIFIED:
                heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
                break;
            case MeasureSpec.EXACTLY:
                heightSpec = MeasureSpec.makeMeasureSpec(Math.min(hSize, mMaxHeight),
                        MeasureSpec.EXACTLY);
                if (hSize > mMaxHeight) {
                    // The listener must be non-null whenever a positive maximum is exceeded in
                    // EXACTLY mode. It may be called on every measure pass.
                    mFooterSizeListener.footerSizeMaxed();
                }
                break;
            }
        }
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
