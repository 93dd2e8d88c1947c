/*
 * After chat login, loads stored conversations and groups through the chat SDK singletons, then
 * fetches groups from the server on a new thread. A failed fetch only prints its stack trace.
 */
package com.evnelia.huapipi.activity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

class RegisterEaseMobLoadTask implements Runnable {
    final RegisterEaseMobCallback callback;


    RegisterEaseMobLoadTask(RegisterEaseMobCallback registerEaseMobCallback) {
        callback = registerEaseMobCallback;
    }

    public void run() {
        EMChatManager.getInstance().loadAllConversations();
        EMGroupManager.getInstance().loadAllGroups();
        // The server fetch runs on its own thread because this runnable itself is posted to the UI
        // thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMGroupManager.getInstance().getGroupsFromServer();
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
