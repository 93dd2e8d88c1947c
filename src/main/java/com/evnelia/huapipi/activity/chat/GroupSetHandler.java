/*
 * Acts on GroupsSetActivity's save results on the main thread. Message 8 shows a no-wifi toast.
 * Message 18 confirms the change, packs the group's current settings into launchIntent for
 * HXChatActivity, returns it through setResult and finishes the activity.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;

class GroupSetHandler extends Handler {
    final GroupsSetActivity activity;

    GroupSetHandler(GroupsSetActivity groupsSetActivity) {
        this.activity = groupsSetActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message first closes the loading dialog, including codes that no case handles.
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
        switch (msg.what) {
            case 8:
                ToastHelper.nowifiToast(this.activity.spareToast, this.activity);
                return;
            case 18:
                // The toast reads "changed successfully".
                ToastHelper.showToast("修改成功！", this.activity.noWifiToast, this.activity);
                this.activity.launchIntent = new Intent(this.activity, HXChatActivity.class);
                this.activity.launchIntent.putExtra("toChatUsername", this.activity.groupDisplayName);
                this.activity.launchIntent.putExtra("groupscript", this.activity.scriptText);
                this.activity.launchIntent.putExtra("rolename", this.activity.username);
                this.activity.launchIntent.putExtra("role", this.activity.roleName);
                this.activity.launchIntent.putExtra("open", this.activity.openState);
                this.activity.launchIntent.putExtra("portrait", this.activity.portraitUrl);
                this.activity.launchIntent.putExtra("background", this.activity.backgroundUrl);
                this.activity.launchIntent.putExtra("sentence", this.activity.sentence);
                this.activity.launchIntent.putExtra("roleId", this.activity.roleId);
                // The result code depends on what changed. It is 2 when the script changed, and a
                // story message is also sent. Otherwise it is 3 when only the name changed, with a
                // name message sent, or 20 when neither changed. The script is checked first, so
                // changing both reports only 2 and sends no name message.
                if (!this.activity.scriptText.equals(this.activity.originalScript)) {
                    this.activity.sendStoryMessage(this.activity.scriptText);
                    this.activity.setResult(2, this.activity.launchIntent);
                } else if (this.activity.groupDisplayName.equals(this.activity.originalGroupName)) {
                    this.activity.setResult(20, this.activity.launchIntent);
                } else {
                    this.activity.sendGroupNameMessage(this.activity.groupDisplayName);
                    this.activity.setResult(3, this.activity.launchIntent);
                }
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
