/*
 * Applies the server's answer to a group edit on the UI thread and always closes the loading
 * dialog first. On success it sets AppState.isAgreementAccepted, shows a toast, sends a group
 * command message and finishes the activity. On failure it shows the server's message and keeps
 * the activity open.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.pipi.android.api.ApiResult;

class GroupEditResultRunnable implements Runnable {
    final GroupEditCallback owner;
    private final ApiResult result;

    GroupEditResultRunnable(GroupEditCallback callback, ApiResult result) {
        owner = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
        if (result.isSuccess()) {
            AppState.isAgreementAccepted = true;
            ToastHelper.showCenterToast("修改成功", owner.activity);
            // A group-chat CMD message carrying the action refreshGroup is addressed to the id of
            // the edited group.
            EMMessage cmdMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
            cmdMessage.setChatType(EMMessage.ChatType.GroupChat);
            CmdMessageBody groupMsg = new CmdMessageBody("refreshGroup");
            cmdMessage.setReceipt(new StringBuilder(String.valueOf(owner.activity.groupId)).toString());
            cmdMessage.addBody(groupMsg);
            try {
                EMChatManager.getInstance().sendMessage(cmdMessage);
            } catch (EaseMobException e) {
                e.printStackTrace();
            }
            owner.activity.finish();
        } else {
            ToastHelper.showCenterToast(result.getMsg(), owner.activity);
        }
    }
}
