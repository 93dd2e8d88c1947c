/*
 * Handles chat SDK events. A group message first passes a per-user mute check kept in shared
 * preferences, and then each event type is routed. New and offline messages reach the shared
 * notifier only when the owner's activity stack is empty, while read and delivery acks mark the
 * message. A muted group message returns before the switch, so none of the event handling runs for
 * it.
 */
package com.evnelia.huapipi.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;

import java.util.Arrays;
import java.util.List;

class MessageEventListener implements EMEventListener {

    MessageEventListener(ActivityStackManager owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        EMMessage message = null;
        // Offline events carry a List rather than a message, so message stays null and the mute
        // check is skipped for them.
        if (event.getData() instanceof EMMessage)
            message = (EMMessage) event.getData();
        if (message != null && message.getChatType() == ChatType.GroupChat) {
            final SharedPreferences preferences = owner.context
                    .getSharedPreferences("user_info", Context.MODE_PRIVATE);
            int curUser = preferences.getInt("notf_user", 0);
            // Loads the logged-in user id lazily into the shared AppState. Both ids default to 0
            // when absent, so when neither is stored the check below still matches.
            if (AppState.userId == 0) {
                SharedPreferences prefs = owner.context.getSharedPreferences("user_login_info",
                        Context.MODE_PRIVATE);
                AppState.userId = prefs.getInt("userId", 0);
            }
            // groups muted by the current user get no notification
            if (curUser == AppState.userId) {
                String notNotifictionGroups = preferences.getString("notNotifictionGroups", "");
                // Example: "g1,g2" splits to [g1, g2], which is pushed to the chat options, and a
                // message sent to g2 returns here. An empty stored value splits to a list holding
                // one empty string.
                List<String> msgNotNFGroups = Arrays.asList(notNotifictionGroups.split(","));
                if (CollectionUtils.isNotEmpty(msgNotNFGroups))
                    EMChatManager.getInstance().getChatOptions()
                            .setGroupsOfNotificationDisabled(msgNotNFGroups);
                if (msgNotNFGroups.contains(message.getTo()))
                    return;
            }
        }
        switch (event.getEvent()) {
            case EventNewMessage:
                if (owner.activityStack.size() > 0) {
                    break;
                }
                ChatNotifierManager.getInstance().getNotifier().onNewMsg(message);
                break;

            case EventReadAck:
                message.setAcked(true);
                break;

            case EventDeliveryAck:
                message.setDelivered(true);
                break;

            case EventOfflineMessage:
                if (owner.activityStack.size() > 0) {
                    break;
                }
                List offlineMsgs = (List) event.getData();
                ChatNotifierManager.getInstance().getNotifier().onNewMesg(offlineMsgs);
                break;
            default:
                break;
        }
    }
    final ActivityStackManager owner;
}
