/*
 * Records LatestActivity's first visible grid position on every scroll callback and ignores
 * scroll-state changes.
 */
package com.evnelia.huapipi.activity;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
	final LatestActivity activity;

	ScrollListener(LatestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Kept so that switching the column count scrolls back here.
		activity.position = firstVisibleItem;
	}
}
