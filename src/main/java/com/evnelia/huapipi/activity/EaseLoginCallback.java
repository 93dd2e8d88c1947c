/*
 * Receives the result of the chat-service login for LoginActivity. Success loads conversations and
 * groups on the UI thread through LoadEaseDataRunnable. Failure reports the code and message and
 * sends message 30 to uiHandler, the same message success sends once groups are fetched.
 */
package com.evnelia.huapipi.activity;

import com.easemob.EMCallBack;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class EaseLoginCallback implements EMCallBack {
    final LoginActivity activity;

    EaseLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new LoadEaseDataRunnable(this));
    }

    @Override
    public void onError(int code, String message) {
        ApiReportUtils.reportEaseMobApi(code, message);
        activity.uiHandler.sendEmptyMessage(30);
    }

    @Override
    public void onProgress(int arg0, String arg1) {
    }

}
