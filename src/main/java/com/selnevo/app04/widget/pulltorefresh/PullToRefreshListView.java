/*
 * Wraps a ListView and tells the pull logic when the list is scrolled to its very top or bottom.
 */
package com.selnevo.app04.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled down at its first row or pulled up at its last.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = mRefreshableView;
		// An empty list allows both pulls. Otherwise the first row must be shown with its top not
		// cut off.
		return list.getChildCount() == 0
				|| list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = mRefreshableView;
		// The last row must be shown and end within the list's height.
		return list.getChildCount() == 0 || list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight();
	}
}
