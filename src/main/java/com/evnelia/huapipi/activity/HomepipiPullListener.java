/*
 * Handles pull gestures on the activity's ListView. Pulling down empties the shared items list and
 * reloads through initData, and pulling up calls initispullDate. Both directions send handler
 * message 4 when AppUtil reports no network.
 */
package com.evnelia.huapipi.activity;

import android.widget.ListView;

import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.util.AppUtil;

class HomepipiPullListener implements OnRefreshListener2<ListView> {

    final HomepipiActivity activity;

    HomepipiPullListener(HomepipiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down sets isRefreshing false and pull-up sets it true, each before the network
        // check.
        activity.isRefreshing = false;
        if (AppUtil.isNetWork(activity)) {
            activity.items.clear();
            // The adapter may still be null, so it is checked before the emptied list is shown.
            if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
            activity.initData();
        } else {
            activity.handler.sendEmptyMessage(4);
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (AppUtil.isNetWork(activity)) {
            activity.isRefreshing = true;
            activity.initispullDate();
        } else {
            activity.handler.sendEmptyMessage(4);
        }
    }
}
