/*
 * Supplies fixed chat settings to its base model: the app's package name serves as the process
 * name, roster use is off and debug mode is on.
 */
package com.evnelia.huapipi.chat;

import android.content.Context;

public class ChatConfig extends BaseChatModel {
    public ChatConfig(Context context) {
        super(context);
    }

    @Override
    public String getAppProcessName() {
        return this.context.getPackageName();
    }

    @Override
    public boolean getUseHXRoster() {
        return false;
    }

    @Override
    public boolean isDebugMode() {
        return true;
    }
}
