/*
 * Handles pulls on FriendActivity's feed. Pull-down with a network clears the feed and the user
 * map, updates any adapter and calls getFriendData to reload. Pull-up calls getFriendData while
 * keeping the current feed. Without a network, both post message 4.
 */
package com.evnelia.huapipi.activity;

import android.widget.ListView;

import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.util.AppUtil;

class FriendRefreshListener implements com.evnelia.huapipi.pull.OnRefreshListener2<ListView> {
    final FriendActivity activity;

    FriendRefreshListener(FriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (AppUtil.isNetWork(activity)) {
            activity.feedList.clear();
            // The user map is cleared too, so the merged user records are rebuilt along with the
            // feed.
            activity.itemMap.clear();
            if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
            activity.getFriendData();
        } else {
            activity.handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No clearing here: existing items stay while getFriendData runs.
        if (AppUtil.isNetWork(activity)) {
            activity.getFriendData();
        } else {
            activity.handler.sendEmptyMessage(4);
        }
    }
}
