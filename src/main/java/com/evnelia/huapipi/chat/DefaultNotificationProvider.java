/*
 * Builds notification content for chat messages: ticker text taken from the message, a summary
 * line built from two counts, and a launch intent to the main activity using the owner's context.
 * Title and small icon are left unset, as null and 0.
 */
package com.evnelia.huapipi.chat;

import android.content.Intent;

import com.evnelia.huapipi.activity.MainActivity;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

class DefaultNotificationProvider implements NotificationProvider {

    DefaultNotificationProvider(ActivityStackManager owner) {
        this.owner = owner;
    }

    @Override
    public String getDisplayedText(EMMessage message) {
        // Text messages show the sender's name attribute, or a fixed default name when it is
        // absent, then a colon and the body; other message types get a fixed sentence.
        String ticker = "";
        if (message.getType() == EMMessage.Type.TXT) {
            TextMessageBody body = (TextMessageBody) message.getBody();
            String unm = message.getStringAttribute("name", "小蓝鲸");
            ticker = unm + ":" + body.getMessage();
        } else {
            ticker = "小蓝鲸发来了一条消息";
        }
        return ticker;
    }

    @Override
    public String getLatestText(EMMessage message, int notifyChatType, int fromUsersNum) {
        // Example: notifyChatType 3 and fromUsersNum 7 give "3个基友，发来了7条消息"; the first number comes
        // from notifyChatType.
        return new StringBuilder(String.valueOf(notifyChatType)).append("个基友，发来了").append(fromUsersNum).append(
                "条消息").toString();
    }

    @Override
    public String getTitle(EMMessage message) {
        return null;
    }

    @Override
    public int getSmallIcon(EMMessage message) {
        return 0;
    }

    @Override
    public Intent getLaunchIntent(EMMessage message) {
        return new Intent(owner.context, MainActivity.class);
    }
    final ActivityStackManager owner;
}
