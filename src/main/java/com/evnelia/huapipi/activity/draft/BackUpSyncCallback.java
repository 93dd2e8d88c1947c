/*
 * Handles the reply to the final sync request: it parses the body into the activity's cloudInfo
 * and reports success (30) or failure (31) to the handler.
 */
package com.evnelia.huapipi.activity.draft;

import com.alibaba.fastjson.JSONObject;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.paint.PaintVersion;

class BackUpSyncCallback extends JsonResponseHandler {
    private final DraftBackUpActivity activity;

    BackUpSyncCallback(DraftBackUpActivity activity) {
        this.activity = activity;
    }

    @Override public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // A failed request leads to the same message as a rejected sync.
        activity.handler.sendEmptyMessage(31);
    }

    @Override public void onSuccess(String response) {
        super.onSuccess(response);
        activity.cloudInfo = JSONObject.parseObject(response, PaintVersion.class);
        if (activity.cloudInfo.getStatus() != 0) {
            // The server message is kept for the failure toast; appending "" makes the value a
            // String.
            activity.tempName = activity.cloudInfo.getMsg() + "";
        }
        if (activity.cloudInfo.isSuccess()) {
            activity.handler.sendEmptyMessage(30);
        } else {
            activity.handler.sendEmptyMessage(31);
        }
    }
}
