/*
 * Opens a chat with the profile user after OpusChatCallback has succeeded. It loads all stored
 * conversations and groups from the chat SDK and closes the loading dialog. It then starts
 * HXChatActivity with the user's nickname, chat type 1, and the target uid as a string.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;

import com.evnelia.huapipi.activity.chat.HXChatActivity;
import com.evnelia.huapipi.util.LoadingDialog;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

/**
 * LoadChatRunnable - OpusActivity 内部 Runnable
 *
 */
class LoadChatRunnable implements Runnable {
    final OpusChatCallback owner;

    LoadChatRunnable(OpusChatCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EMChatManager.getInstance().loadAllConversations();
        EMGroupManager.getInstance().loadAllGroups();
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
        owner.activity.intent = new Intent();
        owner.activity.intent.setClass(owner.activity, HXChatActivity.class);
        // Relies on userDetail already holding the parsed basic-info response.
        owner.activity.intent.putExtra("toChatUserName", owner.activity.userDetail.getNickname());
        owner.activity.intent.putExtra("chatType", 1);
        owner.activity.intent.putExtra("toChatId", owner.activity.targetUid + "");
        owner.activity.startActivity(owner.activity.intent);
    }
}
