/*
 * Chat setup and front-screen tracking: onInit wires the SDK, the model, the notifier and the
 * listeners, and pushActivity and popActivity keep the list of chat screens that the listeners can
 * consult.
 */
package com.evnelia.huapipi.chat;

import android.app.Activity;
import android.content.Context;

import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the chat SDK and keeps the chat screens that are in front. While one of them is pushed,
 * it handles new messages itself and the global MessageEventListener raises no notification.
 */
public class ActivityStackManager extends ChatNotifierManager {
    Context context;
    /**
     * The most recently pushed screen is at index 0.
     */
    final List<Activity> activityStack = new ArrayList<Activity>();

    public void pushActivity(Activity activity) {
        // The contains check keeps a screen from appearing twice; pushing it again does not move
        // it to the front.
        if (!activityStack.contains(activity))
            activityStack.add(0, activity);
    }

    public void popActivity(Activity activity) {
        // Removing a screen that was never pushed changes nothing.
        activityStack.remove(activity);
    }

    /**
     * SDK init, debug mode from the model, notification options from the saved setting, the
     * notifier, then the global message listener and the chat-room listener.
     */
    void onInit(Context context) {
        this.context = context;
        EMChat.getInstance().init(context);
        // Building the model first also opens ChatPreferences through BaseChatModel's constructor,
        // and the notification setting below reads from it.
        model = new ChatConfig(context);
        EMChat.getInstance().setDebugMode(model.isDebugMode());

        EMChatManager chatManager = EMChatManager.getInstance();
        EMChatOptions options = chatManager.getChatOptions();
        boolean notify = model.getSettingMsgNotification();
        options.setNotificationEnable(notify);
        options.setNotifyBySoundAndVibrate(notify);
        chatManager.setChatOptions(options);

        // The notifier is ready before the listeners are registered, so the first message event
        // finds it set.
        notifier = new ChatMessageNotifier(this);
        notifier.init(context, new DefaultNotificationProvider(this));

        chatManager.registerEventListener(new MessageEventListener(this), new EMNotifierEvent.Event[] {
                EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage,
                EMNotifierEvent.Event.EventDeliveryAck, EMNotifierEvent.Event.EventReadAck });
        chatManager.addChatRoomChangeListener(new ChatRoomListener(this));
    }
}
