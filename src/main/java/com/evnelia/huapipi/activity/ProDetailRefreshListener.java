/*
 * Turns pull gestures on a scroll view into comment loads on the owning detail activity: a pull
 * down with network clears the loaded comments and reloads them, a pull down without network sends
 * message 0 to the activity's handler, and a pull up loads again.
 */
package com.evnelia.huapipi.activity;

import android.widget.ScrollView;

import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.util.AppUtil;

class ProDetailRefreshListener implements OnRefreshListener2<ScrollView> {
    final ProDetailTwoActivity activity;


    ProDetailRefreshListener(ProDetailTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (AppUtil.isNetWork(activity)) {
            if (CollectionUtils.isNotEmpty(activity.comments)) activity.comments.clear();
            // The adapter is told of the clear before loading so it does not keep showing the old
            // comments.
            if (activity.commentAdapter != null) activity.commentAdapter.notifyDataSetChanged();
            activity.loadComments();
        } else
            activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Unlike the pull down, this runs with no network check.
        activity.loadComments();
    }

}
