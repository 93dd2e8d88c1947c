/*
 * Abstract base for the chat model; subclasses supply the three run settings, while the
 * notification setting is read and written through ChatPreferences.
 */
package com.evnelia.huapipi.chat;

import android.content.Context;

/**
 * How the chat SDK is run (subclasses answer), and the user's message-notification setting, which
 * is kept in ChatPreferences.
 */
public abstract class BaseChatModel {
    protected final Context context;

    public BaseChatModel(Context context) {
        this.context = context;
        // Opening the preferences here lets any model serve the setting once it is built; only the
        // first init creates the store.
        ChatPreferences.init(context);
    }

    public abstract String getAppProcessName();

    public abstract boolean getUseHXRoster();

    public abstract boolean isDebugMode();

    public void setSettingMsgNotification(boolean enabled) {
        ChatPreferences.getInstance().setSettingMsgNotification(enabled);
    }

    public boolean getSettingMsgNotification() {
        return ChatPreferences.getInstance().getSettingMsgNotification();
    }
}
