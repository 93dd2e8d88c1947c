/*
 * Applies the outcome of a member-list load to YucGroupMemberActivity on the main thread. Every
 * message first stops the pull-to-refresh spinner and closes the loading dialog. Message 3 shows
 * the list and sets status 1. Messages 4 and 8 show an empty view with status 2 or 0 only when no
 * members are loaded; otherwise they show just a toast.
 */
package com.evnelia.huapipi.activity.chat;

import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.LoadingDialog;

class GroupMemberHandler extends Handler {
    final YucGroupMemberActivity activity;

    GroupMemberHandler(YucGroupMemberActivity YucGroupMemberActivity) {
        this.activity = YucGroupMemberActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.activity.listView.isRefreshing()) {
            this.activity.listView.onRefreshComplete();
        }
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
        switch (msg.what) {
            case 3:
                // The header reads "群成员  total/maxUsers", so a total of 3 with maxUsers 8 gives
                // "群成员  3/8". A zero total leaves the previous header text in place.
                if (this.activity.response.getTotal() != 0) {
                    this.activity.headerText.setText("群成员  " + this.activity.response.getTotal() + "/" + this.activity.maxUsers);
                }
                this.activity.listView.setVisibility(0);
                this.activity.inviteLayout.setVisibility(8);
                // The adapter is created on the first successful load and reused afterwards,
                // because members is appended to in place and only needs a change notification.
                if (this.activity.adapter == null) {
                    YucGroupMemberActivity yucGroupMemberActivity = this.activity;
                    yucGroupMemberActivity.adapter = new GroupMemberAdapter(this.activity, yucGroupMemberActivity, this.activity.members, R.layout.item_hxyuc_group_member);
                    this.activity.listView.setAdapter(this.activity.adapter);
                } else {
                    this.activity.adapter.notifyDataSetChanged();
                }
                this.activity.status = 1;
                return;
            case 4:
                // A failure replaces the list with the no-network image only when nothing has
                // loaded; with members already on screen the list stays and only a toast appears.
                if (CollectionUtils.isEmpty(this.activity.members)) {
                    this.activity.inviteLayout.setVisibility(0);
                    this.activity.emptyImage.setImageResource(R.drawable.groupmembernowifi);
                    this.activity.listView.setVisibility(8);
                    this.activity.status = 2;
                    return;
                }
                ToastHelper.nowifiToast(this.activity.toast, this.activity);
                return;
            case 8:
                if (CollectionUtils.isEmpty(this.activity.members)) {
                    this.activity.inviteLayout.setVisibility(0);
                    this.activity.emptyImage.setImageResource(R.drawable.groupmemberempty);
                    this.activity.listView.setVisibility(8);
                    this.activity.status = 0;
                    return;
                }
                // The toast tells the user there is nothing more to load.
                ToastHelper.showBasicToast("哇咔咔，木有更多了", this.activity.toast, this.activity);
                return;
            default:
                return;
        }
    }
}
