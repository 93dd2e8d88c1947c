/*
 * Callback for saving a talk post from SendTalkActivity, and the one callback here that overrides
 * the status-code variant onSuccess(int, String). The parsed ApiResult is kept in apiClient, which
 * SendTalkHandler checks again on message 28. A failed request or an unsuccessful reply sends
 * message 29.
 */
package com.evnelia.huapipi.activity.send;

import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class SaveTalkCallback extends JsonResponseHandler {
    SaveTalkCallback(SendTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable arg0, String arg1) {
        super.onFailure(arg0, arg1);
        activity.handler.sendEmptyMessage(29);
    }

    @Override
    public void onSuccess(int arg0, String arg1) {
        super.onSuccess(arg0, arg1);
        activity.apiClient = ApiReportUtils.parseObject(arg1,
                ApiResult.class,
                "http://api.sketchpad.example/dynamic/save/talk");
        if (activity.apiClient.isSuccess()) {
            activity.handler.sendEmptyMessage(28);
        } else {
            activity.handler.sendEmptyMessage(29);
        }
    }

    final SendTalkActivity activity;
}
