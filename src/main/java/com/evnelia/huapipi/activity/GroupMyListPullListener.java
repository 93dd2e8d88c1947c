/*
 * Drives paging of PiGroupMyListActivity's group list. Pulling down reloads from version 0.
 * Pulling up asks for the page after the ver of the last loaded group.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.group.GroupSummary;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;

/**
 * GroupMyListPullListener - PiGroupMyListActivity 内部类
 *
 */
class GroupMyListPullListener implements OnRefreshListener2 {
    final PiGroupMyListActivity activity;

    GroupMyListPullListener(PiGroupMyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        this.activity.loadGroups("my", 0L);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // 加载更多
        if (CollectionUtils.isNotEmpty(this.activity.groupList)) {
            // The ver of the last row is the cursor; with three groups loaded, the request uses
            // groupList.get(2).getVer().
            int index = this.activity.groupList.size() - 1;
            GroupSummary groupSummary = (GroupSummary) this.activity.groupList.get(index);
            long lastVer = groupSummary.getVer();
            this.activity.loadGroups("my", lastVer);
        } else {
            // With nothing loaded there is no cursor, so message 29 is posted, which shows the
            // no-network empty layout.
            this.activity.handler.sendEmptyMessage(29);
        }
    }
}
