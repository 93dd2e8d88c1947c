/*
 * Singleton over one private preferences file that holds the message-notification flag; init
 * creates it once, and the getter and setter read and write that single key.
 */
package com.evnelia.huapipi.chat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat settings the user chose, kept in shared preferences. The first chat model made
 * (BaseChatModel) opens it; until then getInstance() is null.
 */
public class ChatPreferences {
    private static final String PREFS_NAME = "chat_preferences";
    private static final String KEY_MSG_NOTIFICATION = "setting_msg_notification";

    private static ChatPreferences instance;

    private final SharedPreferences preferences;

    private ChatPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    static synchronized void init(Context context) {
        // Later calls keep the first instance, whatever context they pass.
        if (instance == null)
            instance = new ChatPreferences(context);
    }

    /**
     * Not synchronized; it returns whatever init stored, or null before init.
     */
    public static ChatPreferences getInstance() {
        return instance;
    }

    public void setSettingMsgNotification(boolean enabled) {
        // commit writes synchronously on the calling thread.
        preferences.edit().putBoolean(KEY_MSG_NOTIFICATION, enabled).commit();
    }

    /** On until the user switches it off. */
    public boolean getSettingMsgNotification() {
        return preferences.getBoolean(KEY_MSG_NOTIFICATION, true);
    }
}
