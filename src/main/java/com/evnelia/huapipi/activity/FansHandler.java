/*
 * Applies fan-list results to MessFansActivity on the main thread, keyed by codes sent from the
 * fan callbacks and the refresh listener. Code 0 ends a refresh, 20 ends it and redraws after more
 * rows arrive, 21 shows a no-more toast, 28 binds the adapter after the first load, and 29 swaps
 * the list for the empty layout.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.message.CommentAdapter;
import com.evnelia.huapipi.common.ToastHelper;

class FansHandler extends Handler {

    final MessFansActivity activity;

    FansHandler(MessFansActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.listView.isRefreshing()) {
                    activity.listView.onRefreshComplete();
                }
                break;
            case 20:
                if (activity.listView.isRefreshing()) {
                    activity.listView.onRefreshComplete();
                }
                activity.adapter.notifyDataSetChanged();
                break;
            case 21:
                ToastHelper.showToast("没有更多了", activity.toast, activity);
                break;
            case 28:
                if (activity.adapter == null) {
                    // Built once and sharing the activity's fans list and fansMap, so appended
                    // rows show after notifyDataSetChanged.
                    activity.adapter = new CommentAdapter(activity, activity.fans, activity.fansMap, false);
                }
                activity.listView.setAdapter(activity.adapter);
                activity.adapter.notifyDataSetChanged();
                // FansListCallback sends 28 only with a non-empty fans list, so get(0) always has
                // a row here.
                activity.already(activity.fans.get(0).getId());
                break;
            case 29:
                activity.noNetworkLayout.setVisibility(View.VISIBLE);
                activity.noNetworkIcon.setBackgroundResource(R.drawable.like_empty);
                activity.listView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
