/*
 * Decides whether an incoming chat message raises a notification. Silent messages are dropped,
 * group messages are checked against the chat options' no-notify group list, and all other
 * messages always notify. The foreground state picks which notification style is shown, and each
 * notified message also triggers vibration and a tone.
 */
package com.evnelia.huapipi.chat;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.util.EasyUtils;

import java.util.List;

class ChatMessageNotifier extends BaseNotifier {

    ChatMessageNotifier(ActivityStackManager owner) {
        this.owner = owner;
    }

    /**
     * Synchronized, so messages arriving at the same time are handled one after another.
     */
    @Override
    public synchronized void onNewMsg(EMMessage message) {
        if (EMChatManager.getInstance().isSlientMessage(message))
            return;
        String chatUsename = null;
        List<String> notNotifyIds;
        // For group chats the recipient is the group id that the mute list is checked against;
        // one-to-one chats leave the list null, so they skip the mute check.
        if (message.getChatType() == ChatType.GroupChat) {
            chatUsename = message.getTo();
            notNotifyIds = EMChatManager.getInstance().getChatOptions().getReceiveNoNotifyGroup();
        } else {
            notNotifyIds = null;
        }
        if (notNotifyIds == null || !notNotifyIds.contains(chatUsename)) {
            if (!EasyUtils.isAppRunningForeground(context)) {
                showNotification(message, false);
            } else {
                showNotification(message, true);
            }
            viberateAndPlayTone(message);
        }
    }
    final ActivityStackManager owner;
}
