/*
 * Loads more recommended users when the list is scrolled to its end. loadingRecommend is set here
 * before the request starts, and while it stays true no further load begins.
 */
package com.evnelia.huapipi.original.myactivity;

import android.widget.AbsListView;

/**
 * At the end of the recommended users the list is asked for again, while an answer is not
 * awaited and the last one brought new users.
 */
class ContactsScrollListener implements AbsListView.OnScrollListener {
	final SearchActivity activity;

	ContactsScrollListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With 20 items and 8 visible from index 12, 12 + 8 >= 20 triggers a load. An empty list
		// (total 0) never does, and a null recommendData also blocks the load.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& !activity.loadingRecommend && activity.recommendData != null) {
			activity.loadingRecommend = true;
			activity.refreshRecommend();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
