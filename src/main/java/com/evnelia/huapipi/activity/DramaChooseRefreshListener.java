/*
 * Handles pull-down on DramaChooseActivity's list: with a network it clears the dramas, updates
 * any adapter and calls ensureUserInfo to reload; without one it posts message 4 to the handler.
 * Pull-up does nothing.
 */
package com.evnelia.huapipi.activity;

import android.widget.ListView;

import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.util.AppUtil;

class DramaChooseRefreshListener implements com.evnelia.huapipi.pull.OnRefreshListener2<ListView> {
    final DramaChooseActivity activity;

    DramaChooseRefreshListener(DramaChooseActivity dramaChooseActivity) {
        activity = dramaChooseActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (AppUtil.isNetWork(activity)) {
            activity.dramas.clear();
            // Notified right after clearing so the list stops showing removed rows.
            if (activity.dramaAdapter != null) activity.dramaAdapter.notifyDataSetChanged();
            activity.ensureUserInfo();
        } else {
            activity.handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
