/*
 * Concrete chat helper with one static entry point that creates and initializes the single
 * instance.
 */
package com.evnelia.huapipi.chat;

import android.content.Context;

/**
 * The chat helper the Application starts. It is the one instance behind
 * ChatNotifierManager.getInstance(), so it can be cast to ActivityStackManager as well as to
 * EaseHelper.
 */
public class EaseHelper extends ActivityStackManager {

    /** Called once from Application.onCreate; later calls do nothing. */
    public static synchronized void init(Context context) {
        if (instance != null)
            return;
        EaseHelper helper = new EaseHelper();
        // The instance is published before onInit runs, so code reached during setup already gets
        // it from getInstance().
        instance = helper;
        helper.onInit(context);
    }
}
