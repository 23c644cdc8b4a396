/*
 * A Component drawn inside an Android View: any invalidation, with or without a dirty rectangle,
 * redraws the whole parent view, and value lookups are handed to ApplicationPanel.
 */
package net.priralia.android.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class ViewContainedComponent extends Component
{
	protected View mParentView;
	protected Context mContext;

	public ViewContainedComponent(Context c, View parent)
	{
		super();
		mContext = c;
		mParentView = parent;
	}

	@Override
	public void invalidate(Rect dirty)
	{
		mParentView.invalidate();
	}

	@Override
	public void invalidate()
	{
		mParentView.invalidate();
	}

	protected Context getContext()
	{
		return mContext;
	}

	protected int getValue(int[] values)
	{
		return ApplicationPanel.getValue(values);	
	}

	protected float getValue(float[] values)
	{
		return ApplicationPanel.getValue(values);	
	}
	
}
