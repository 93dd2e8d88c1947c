/*
 * Static access point to the chat model and notifier; both fields stay null until
 * ActivityStackManager.onInit fills them.
 */
package com.evnelia.huapipi.chat;

/**
 * The process's chat helper as the screens reach it: its chat model and its notifier. The one
 * instance is made by EaseHelper.init; before that getInstance() is null.
 */
public abstract class ChatNotifierManager {
    /**
     * Set only by EaseHelper.init, which is synchronized.
     */
    static ChatNotifierManager instance;

    BaseChatModel model;
    BaseNotifier notifier;

    public static ChatNotifierManager getInstance() {
        return instance;
    }

    public BaseChatModel getModel() {
        return model;
    }

    public BaseNotifier getNotifier() {
        return notifier;
    }
}
