/*
 * Pages search results as the list scrolls. onScroll fires on every scroll change, and
 * loadingSearch keeps it from asking twice; this listener sets the flag and SearchHandlerCallback
 * clears it.
 */
package com.evnelia.huapipi.original.myactivity;

import android.widget.AbsListView;

/**
 * At the end of the search results the next page is asked for, while none is awaited.
 */
class SearchScrollListener implements AbsListView.OnScrollListener {
	final SearchActivity activity;

	SearchScrollListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: with 15 as the first visible item, 5 visible and 20 in total, the end is
		// reached. An empty list never triggers a request.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& !activity.loadingSearch && activity.searchData != null
				&& activity.searchData.getRows() != null) {
			// The flag is set before loadMoreSearch, so onScroll calls that come during the
			// request do nothing.
			activity.loadingSearch = true;
			activity.loadMoreSearch();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
