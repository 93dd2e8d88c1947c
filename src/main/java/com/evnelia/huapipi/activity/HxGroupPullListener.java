/*
 * Handles pull gestures on the theme activity's GridView using its themes list, themeAdapter and
 * handler. When the check for each direction passes, both directions call initScreenSize.
 */
package com.evnelia.huapipi.activity;

import android.widget.GridView;

import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.util.AppUtil;

class HxGroupPullListener implements OnRefreshListener2<GridView> {

    final HxGroupThemeActivity activity;

    HxGroupPullListener(HxGroupThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        if (AppUtil.isNetWork(activity)) {
            activity.themes.clear();
            // The grid is cleared and notified before initScreenSize runs, and a null adapter is
            // skipped.
            if (activity.themeAdapter != null) activity.themeAdapter.notifyDataSetChanged();
            activity.initScreenSize();
        } else {
            activity.handler.sendEmptyMessage(40);
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Unlike pull-down, pull-up does not check the network. It only requires a non-empty
        // themes list and sends message 8 when the list is empty.
        if (CollectionUtils.isNotEmpty(activity.themes)) {

            activity.initScreenSize();
        } else {
            activity.handler.sendEmptyMessage(8);
        }
    }
}
