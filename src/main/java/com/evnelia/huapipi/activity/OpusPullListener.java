/*
 * Handles pull-to-refresh on OpusActivity. Pulling down reloads the profile's basic and appended
 * info and restarts the current tab's list. Pulling up reloads the appended info and asks the
 * current tab's fragment to load more. currentTab 1 drives paintingFragment, 2 drives
 * imageTextFragment and 5 drives collectFragment; any other value refreshes only the profile data.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.util.AppUtil;

/**
 * OpusPullListener - OpusActivity 内部类
 *
 */
class OpusPullListener implements OnRefreshListener2 {
    final OpusActivity activity;

    OpusPullListener(OpusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.getHisBasicInfo();
        activity.getAppend();
        if (activity.currentTab == 1) {
            if (AppUtil.isNetWork(activity)) {
                // The old items are cleared, and the adapter is notified if it exists yet, before
                // the new fetch starts. The adapter may still be null if the tab has not shown
                // data.
                activity.paintingFragment.paintings.clear();
                if (activity.paintingFragment.adapter != null) activity.paintingFragment.adapter.notifyDataSetChanged();
                activity.paintingFragment.initPaintsData();
            } else {
                // When offline, no list fetch starts and message 0 goes to the activity handler,
                // but the two profile requests above were already sent.
                activity.handler.sendEmptyMessage(0);
            }
        } else if (activity.currentTab == 2) {
            if (AppUtil.isNetWork(activity)) {
                activity.imageTextFragment.paintings.clear();
                if (activity.imageTextFragment.adapter != null) activity.imageTextFragment.adapter.notifyDataSetChanged();
                activity.imageTextFragment.initPaintsData();
            } else {
                activity.handler.sendEmptyMessage(0);
            }
        } else if (activity.currentTab == 5) {
            if (AppUtil.isNetWork(activity)) {
                activity.collectFragment.paintings.clear();
                if (activity.collectFragment.adapter != null) activity.collectFragment.adapter.notifyDataSetChanged();
                // The collection fragment reloads through initPaintsData1 instead of
                // initPaintsData.
                activity.collectFragment.initPaintsData1();
            } else {
                activity.handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Loading more skips the network check and leaves existing items in place before asking
        // the fragment for data.
        activity.getAppend();
        if (activity.currentTab == 1) {
            activity.paintingFragment.initPaintsData();
        } else if (activity.currentTab == 2) {
            activity.imageTextFragment.initPaintsData();
        } else if (activity.currentTab == 5) {
            activity.collectFragment.initPaintsData1();
        }
    }
}
