/*
 * On each timer tick it sends an empty message to the handler, so the real work runs on the
 * handler's thread and not on the timer's.
 */
package com.evnelia.huapipi.view;

import android.os.Handler;

import java.util.TimerTask;

class PickerTimerTask extends TimerTask {
    Handler        handler;
    final PickerView view;

    public PickerTimerTask(PickerView pickerview, Handler handler) {
        view = pickerview;
        this.handler = handler;
    }

    public void run() {
        handler.sendMessage(handler.obtainMessage());
    }
}
