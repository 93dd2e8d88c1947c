/*
 * Runnable that makes the chat SDK load all conversations on whichever thread runs it.
 */
package com.evnelia.huapipi.activity;

import com.easemob.chat.EMChatManager;

class LoadConversationsRunnable implements Runnable {
  final MainEventListener parent;

  LoadConversationsRunnable(MainEventListener parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    EMChatManager.getInstance().loadAllConversations();
  }
}
