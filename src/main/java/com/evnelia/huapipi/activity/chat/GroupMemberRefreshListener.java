/*
 * Handles pull gestures on YucGroupMemberActivity's list. Pulling down ends the refresh
 * immediately without reloading. Pulling up loads more through initScreenSize when a network is
 * available; otherwise it sends message 29 to the handler.
 */
package com.evnelia.huapipi.activity.chat;

import android.widget.ListView;

import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.util.AppUtil;

class GroupMemberRefreshListener implements com.evnelia.huapipi.pull.OnRefreshListener2<ListView> {
    final YucGroupMemberActivity activity;

    GroupMemberRefreshListener(YucGroupMemberActivity YucGroupMemberActivity) {
        this.activity = YucGroupMemberActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (this.activity.listView.isRefreshing()) {
            this.activity.listView.onRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (AppUtil.isNetWork(this.activity)) {
            this.activity.initScreenSize();
        } else {
            this.activity.handler.sendEmptyMessage(29);
        }
    }
}
