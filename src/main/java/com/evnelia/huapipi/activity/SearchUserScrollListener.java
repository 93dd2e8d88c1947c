/*
 * Loads more search results when scrolling stops with the last item visible and firstSearch still
 * set. For example, with 20 items, a last visible position of 19 triggers loadMore.
 */
package com.evnelia.huapipi.activity;

import android.widget.AbsListView;

class SearchUserScrollListener implements AbsListView.OnScrollListener {
    final SearchUserActivity activity;


    SearchUserScrollListener(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            if (view.getLastVisiblePosition() == view.getCount() - 1 && activity.firstSearch)
                activity.loadMore();
    }

}
