/*
 * Receives the reply to the group-creation check request and reports the outcome to
 * CreateHxYucGroupActivity's handler. It sends 4 on a network failure, 28 when the parsed
 * ApiResult succeeds, and 29 otherwise.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class CreateGroupCallback extends JsonResponseHandler {
    final CreateHxYucGroupActivity activity;

    CreateGroupCallback(CreateHxYucGroupActivity createHxYucGroupActivity) {
        this.activity = createHxYucGroupActivity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        this.activity.handler.sendEmptyMessage(4);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        // The parsed result is kept on the activity because the handler's rejection branch reads
        // apiClient.message for its toast.
        this.activity.apiClient = ApiReportUtils.parseObject(content, ApiResult.class, ApiUrls.groupCreateCheckUrl);
        if (this.activity.apiClient.isSuccess()) {
            this.activity.handler.sendEmptyMessage(28);
        } else {
            this.activity.handler.sendEmptyMessage(29);
        }
    }
}
