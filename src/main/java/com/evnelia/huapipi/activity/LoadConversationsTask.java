/*
 * Runs on the launcher's main thread after the chat login succeeds. It loads all stored
 * conversations and then all groups into the chat SDK managers.
 */
package com.evnelia.huapipi.activity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

class LoadConversationsTask implements Runnable {

    final EaseMobLoginListener listener;

    LoadConversationsTask(EaseMobLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        EMChatManager.getInstance().loadAllConversations();
        EMGroupManager.getInstance().loadAllGroups();
    }
}
