/*
 * Applies message codes from the member requests to BasicGroupMemberActivity. Every message first
 * closes the loading dialog and ends any pull-to-refresh. Code 28 then rebinds the expandable
 * member list, 29 shows the no-network screen or a toast, and 31 shows a centered toast. Other
 * codes get only the cleanup.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.GroupMemberAdapter;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.LoadingDialog;

class BasicGroupMemberHandler extends Handler {

    BasicGroupMemberHandler(final BasicGroupMemberActivity activity) {
        this.activity = activity;
    }

    private final BasicGroupMemberActivity activity;

    @Override
    public void handleMessage(final Message message) {
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
        if (activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.onRefreshComplete();
        }
        switch (message.what) {
            case 28:
                activity.refreshButton.setVisibility(View.GONE);
                activity.refreshLayout.setVisibility(View.VISIBLE);
                // Each code 28 creates a new adapter from memberLevel, groupedMembers and
                // memberIds, dropping the previous one.
                activity.adapter = new GroupMemberAdapter(activity.memberLevel, activity.groupedMembers, activity.memberIds, activity);
                activity.memberList.setAdapter(activity.adapter);
                activity.adapter.setList(activity.groupedMembers, activity.memberIds);
                activity.adapter.notifyDataSetChanged();
                // Expands one group for each header in memberIds; for example, two headers expand
                // groups 0 and 1.
                for (int i = 0, count = activity.memberIds.size(); i < count; i++) {
                    activity.memberList.expandGroup(i);
                }
                break;
            case 29:
                // With no members loaded, the list is hidden and the refresh button is shown with
                // the no-network icon. Otherwise a toast appears and the loaded members stay
                // visible.
                if (CollectionUtils.isEmpty(activity.groupedMembers)) {
                    activity.refreshButton.setVisibility(View.VISIBLE);
                    activity.settingsIcon.setImageResource(R.drawable.search_no_net);
                    activity.refreshLayout.setVisibility(View.GONE);
                } else {
                    ToastHelper.nowifiToast(activity);
                }
                break;
            case 31:
                ToastHelper.showCenterToast("哇咔咔，木有更多了", activity);
                break;
            default:
                break;
        }
    }

}
