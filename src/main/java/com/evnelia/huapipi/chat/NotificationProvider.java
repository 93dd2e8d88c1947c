/*
 * Package-private contract that BaseNotifier calls on each post, for the ticker text, the summary,
 * the title, the small icon and the intent that a tap opens.
 */
package com.evnelia.huapipi.chat;

import android.content.Intent;

import com.easemob.chat.EMMessage;

/**
 * What a chat notification shows and opens. A null title or a 0 icon means the app's own.
 */
interface NotificationProvider {
    String getDisplayedText(EMMessage message);

    /** The summary line for fromUsersNum senders and messageNum messages since the last reset. */
    String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

    String getTitle(EMMessage message);

    int getSmallIcon(EMMessage message);

    Intent getLaunchIntent(EMMessage message);
}
