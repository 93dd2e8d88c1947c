/*
 * Loads the next page of cloud paintings when scrolling stops at the end of the grid.
 */
package com.evnelia.huapipi.activity.draft;

import android.widget.AbsListView;

class RecoverScrollListener implements AbsListView.OnScrollListener {
    private final DraftRecoverActivity activity;

    RecoverScrollListener(DraftRecoverActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll position changes are ignored; only the idle state below can trigger paging.
     */
    @Override public void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }

    @Override public void onScrollStateChanged(AbsListView absListView, int i) {
        if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            //停在列表底部且还有更多数据时加载下一页
            if (absListView.getCount() > 9 && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                if (activity.hasMore) activity.initScreenSize();
            }
        }
    }
}
