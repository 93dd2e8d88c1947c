/*
 * Receives the chat login result for the second launcher screen. Errors are reported with their
 * code and message, progress is ignored, and success queues TowLoadConversationsTask on the second
 * launcher's main thread.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.original.utils.ApiReportUtils;

import com.easemob.EMCallBack;

class TowEaseMobLoginListener implements EMCallBack {

    final TowEaseMobLoginCallback loginCallback;

    TowEaseMobLoginListener(TowEaseMobLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onError(int code, String message) {
        ApiReportUtils.reportEaseMobApi(code, message);
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onSuccess() {
        loginCallback.launcherTow.runOnUiThread(new TowLoadConversationsTask(this));
    }
}
