/*
 * Keeps the legacy compose screens' chosen channel in a static field, with 0 meaning none, shared
 * by every instance.
 */
package com.evnelia.huapipi.original.utils;

/**
 * Holds the channel chosen on the legacy compose screens.
 */
public class TextViewStatusHelper {

    public static int channelId;

    /**
     * Drops the chosen channel.
     */
    public void clearTextViewStatus() {
        channelId = 0;
    }
}
