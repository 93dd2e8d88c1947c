/*
 * Pull-down reloads members from cursor 0. Pull-up continues from the ver of the last member in
 * the last group of groupedMembers. With nothing loaded, pull-up sends code 29 instead.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;

class MemberRefreshListener implements OnRefreshListener2 {

    final BasicGroupMemberActivity activity;

    MemberRefreshListener(BasicGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
        activity.loadMembers(0L, "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The paging cursor is the ver of the last member in the last group, which is never empty.
        if (CollectionUtils.isNotEmpty(activity.groupedMembers)) {
            // For example, groups of sizes 5 and 3 give index 1 and last 2, so the cursor is the
            // ver of the third member in group 1.
            final int index = activity.groupedMembers.size() - 1;
            final int last = activity.groupedMembers.get(index).size() - 1;
            final long version = activity.groupedMembers.get(index).get(last).getVer();
            activity.loadMembers(version, "");
        } else {
            activity.handler.sendEmptyMessage(29);
        }
    }
}
