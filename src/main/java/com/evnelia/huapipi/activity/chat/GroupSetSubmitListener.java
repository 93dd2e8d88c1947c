/*
 * Dialog button that submits the group theme when a network is available and otherwise shows the
 * no-wifi toast; the dialog is dismissed in both cases.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.DialogInterface;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.AppUtil;

class GroupSetSubmitListener implements DialogInterface.OnClickListener {
    final GroupsSetActivity activity;

    GroupSetSubmitListener(GroupsSetActivity groupsSetActivity) {
        this.activity = groupsSetActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (AppUtil.isNetWork(this.activity)) {
            this.activity.submitGroupTheme();
        } else {
            ToastHelper.nowifiToast(this.activity.noWifiToast, this.activity);
        }
        dialog.dismiss();
    }
}
