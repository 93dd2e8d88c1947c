/*
 * Runs on the second launcher's main thread after the chat login succeeds. It loads all
 * conversations and then all groups into the chat SDK managers.
 */
package com.evnelia.huapipi.activity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

class TowLoadConversationsTask implements Runnable {

    final TowEaseMobLoginListener listener;

    TowLoadConversationsTask(TowEaseMobLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        EMChatManager.getInstance().loadAllConversations();
        EMGroupManager.getInstance().loadAllGroups();
    }
}
