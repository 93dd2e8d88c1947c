/*
 * Runs after the chat login succeeds. It loads local conversations and groups on the calling
 * thread, then fetches groups from the server on a new thread. Message 30 goes to LoginActivity's
 * uiHandler whether or not that fetch threw.
 */
package com.evnelia.huapipi.activity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

class LoadEaseDataRunnable implements Runnable {
  final EaseLoginCallback parent;

  LoadEaseDataRunnable(EaseLoginCallback parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    EMChatManager.getInstance().loadAllConversations();
    EMGroupManager.getInstance().loadAllGroups();
    new Thread(new Runnable() {
      public void run() {
        try {
          EMGroupManager.getInstance().getGroupsFromServer();
        } catch (EaseMobException e) {
          e.printStackTrace();
        }
        parent.activity.uiHandler.sendEmptyMessage(30);
      }
    }).start();
  }
}
