/*
 * Maps pull gestures to loadGroupList. Pull-down resets version to 0 and reloads from cursor 0.
 * Pull-up asks for the page after version. Both use "my" when targetUid is nonzero and "hot"
 * otherwise.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;

class GroupListRefreshListener implements OnRefreshListener2 {

    final BasicGroupListActivity activity;

    GroupListRefreshListener(BasicGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.version = 0L;
        String action = activity.targetUid != 0 ? "my" : "hot";
        activity.loadGroupList(action, 0L, "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // A version of 0 means no page has set a cursor yet. Pull-up then sends code 29, which
        // shows the no-network screen or a toast.
        if (activity.version != 0L) {
            String action = activity.targetUid != 0 ? "my" : "hot";
            activity.loadGroupList(action, activity.version, "");
        } else {
            activity.handler.sendEmptyMessage(29);
        }
    }
}
