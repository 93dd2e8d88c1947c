/*
 * Applies messages from IntersetActivity's network callbacks to the list view. Every handled code
 * except 13 ends a running pull-to-refresh. Code 28 builds the adapter if needed and binds it with
 * the new likeList. Codes 30 and 13 push likeList into an existing adapter, and 29, 31 and 0 only
 * end the refresh. Other codes, such as 14 from FollowCallback, fall through and are ignored.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.interest.InterestAdapter;

class IntersetHandler extends Handler {
    final IntersetActivity activity;

    IntersetHandler(IntersetActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 29:
            // 获取数据失败
            if (activity.listView.isRefreshing()) {
                activity.listView.onRefreshComplete();
            }
            break;
        case 30:
            if (activity.listView.isRefreshing()) {
                activity.listView.onRefreshComplete();
            }
            if (activity.adapter != null) {
                activity.adapter.setList(activity.likeList);
                activity.adapter.notifyDataSetChanged();
            }
            break;
        case 28:
            if (activity.listView.isRefreshing()) {
                activity.listView.onRefreshComplete();
            }
            activity.headerText.setText(activity.getResources().getString(R.string.interest));
            if (activity.adapter == null) {
                // The adapter is created once and then reused, but setAdapter runs on every 28, so
                // the list view is rebound each time.
                activity.adapter = new InterestAdapter(activity, activity.likeList);
            }
            activity.listView.setAdapter(activity.adapter);
            activity.adapter.setList(activity.likeList);
            activity.adapter.notifyDataSetChanged();
            break;
        case 31:
            if (activity.listView.isRefreshing()) {
                activity.listView.onRefreshComplete();
            }
            break;
        case 13:
            if (activity.adapter != null) {
                activity.adapter.setList(activity.likeList);
                activity.adapter.notifyDataSetChanged();
            }
            break;
        case 0:
            if (activity.listView.isRefreshing()) {
                activity.listView.onRefreshComplete();
            }
            break;
        }
    }
}
