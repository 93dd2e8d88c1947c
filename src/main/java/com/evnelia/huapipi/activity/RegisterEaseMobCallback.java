/*
 * Chat login callback: errors are reported with their code and message, progress is ignored, and
 * success schedules RegisterEaseMobLoadTask on the UI thread.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.easemob.EMCallBack;

class RegisterEaseMobCallback implements EMCallBack {
    final RegisterActivity activity;


    RegisterEaseMobCallback(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    public void onError(int errorCode, String message) {
        ApiReportUtils.reportEaseMobApi(errorCode, message);
    }

    public void onProgress(int progress, String status) {
    }

    public void onSuccess() {
        activity.runOnUiThread(new RegisterEaseMobLoadTask(this));
    }

}
