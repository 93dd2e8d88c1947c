/*
 * Timer callback that runs on the timer's thread and hands the web view's destruction to the
 * activity's main thread through LocalUrlDestroyTask.
 */
package com.evnelia.huapipi.activity;

import java.util.TimerTask;

class LocalUrlDestroyTimerTask extends TimerTask {

    final LocalUrlActivity localUrlActivity;

    LocalUrlDestroyTimerTask(LocalUrlActivity localUrlActivity) {

        this.localUrlActivity = localUrlActivity;
    }

    @Override
    public void run() {
        localUrlActivity.runOnUiThread(new LocalUrlDestroyTask(this));
    }
}
