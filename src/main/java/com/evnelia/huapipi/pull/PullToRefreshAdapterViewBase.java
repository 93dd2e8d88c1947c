/*
 * Base for list and grid pull views. Adapter, item-click and empty-view calls are forwarded to the
 * inner AbsListView, and whether a pull may start is judged from its first and last visible
 * children.
 */
package com.evnelia.huapipi.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/** A pull-to-refresh list or grid: pulls at the first and last rows; adapter calls go to the inner view. */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public final void setEmptyView(View emptyView) {
		getRefreshableView().setEmptyView(emptyView);
	}

	@Override
	protected boolean isReadyForPullStart() {
		T view = getRefreshableView();
		// An empty list counts as ready at both ends, so a pull can start before any data arrives.
		if (view.getCount() == 0) {
			return true;
		}
		View first = view.getChildAt(0);
		// Ready only when row 0 is visible and its top has not scrolled above the top padding.
		return view.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= view.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		T view = getRefreshableView();
		int count = view.getCount();
		if (count == 0) {
			return true;
		}
		View last = view.getChildAt(view.getChildCount() - 1);
		// For example, with 20 items, position 19 must be visible and its bottom must fit above
		// the bottom padding.
		return view.getLastVisiblePosition() >= count - 1 && last != null
				&& last.getBottom() <= view.getHeight() - view.getPaddingBottom();
	}
}
