/*
 * Destroys the local page's web view on the main thread and then sets the field to null, so later
 * code must check it for null.
 */
package com.evnelia.huapipi.activity;

class LocalUrlDestroyTask implements Runnable {

    final LocalUrlDestroyTimerTask timerTask;

    LocalUrlDestroyTask(LocalUrlDestroyTimerTask timerTask) {

        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        timerTask.localUrlActivity.webView.destroy();
        timerTask.localUrlActivity.webView = null;
    }
}
