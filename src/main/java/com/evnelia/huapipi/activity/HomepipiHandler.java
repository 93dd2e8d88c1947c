/*
 * Applies feed load results to the home screen on the UI thread. Every message first ends a
 * running pull-to-refresh, then switches on the code: 3 and 11 show the list, 8 means no rows and
 * 4 means failure. loadState records the outcome: 0 for an empty feed, 1 for a shown list and 2
 * for a failed first load.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.FeedAdapter2;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class HomepipiHandler extends Handler {

    final HomepipiActivity activity;

    HomepipiHandler(HomepipiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Ending the refresh before the switch stops the pull indicator for every outcome,
        // failures included.
        if (activity.listView.isRefreshing()) {
            activity.listView.onRefreshComplete();
        }
        switch (msg.what) {
            case 3:
                activity.listView.setVisibility(View.VISIBLE);
                activity.headerLayout.setVisibility(View.GONE);
                // The adapter is created once over the shared items list, so later appends show up
                // after notifyDataSetChanged.
                if (activity.adapter == null) {
                    activity.adapter = new FeedAdapter2(activity, activity.items);
                }
                activity.listView.setAdapter(activity.adapter);
                activity.adapter.notifyDataSetChanged();
                activity.loadState = 1;
                break;
            case 8:
                // With nothing loaded, the empty layout replaces the list. If items already exist,
                // the list stays and only a toast says there is no more.
                if (CollectionUtils.isEmpty(activity.items)) {
                    activity.headerLayout.setVisibility(View.VISIBLE);
                    activity.picView.setImageResource(R.drawable.default_image);
                    activity.listView.setVisibility(View.GONE);
                    activity.loadState = 0;
                } else {
                    ToastHelper.showBasicToast("哇咔咔，木有更多了", activity.toast, activity);
                }
                break;
            case 4:
                // Failures split the same way: a full-screen no-network image when items is empty,
                // otherwise a toast over the kept list.
                if (CollectionUtils.isEmpty(activity.items)) {
                    activity.listView.setVisibility(View.GONE);
                    activity.headerLayout.setVisibility(View.VISIBLE);
                    activity.picView.setImageResource(R.drawable.no_network_image);
                    activity.loadState = 2;
                } else {
                    ToastHelper.nowifiToast(activity.toast, activity);
                }
                break;
            // Code 11 comes from the more-page callback and expects the adapter made by an earlier
            // code 3. It points that adapter at items again before refreshing.
            case 11:
                activity.listView.setVisibility(View.VISIBLE);
                activity.headerLayout.setVisibility(View.GONE);
                activity.adapter.setList(activity.items);
                activity.adapter.notifyDataSetChanged();
                activity.loadState = 1;
        }
    }
}
