/*
 * Handles the server's answer to changing the profile background image in OpusActivity. On the UI
 * thread it shows the new local image when the result succeeded, or a failure toast when it did
 * not or when the call itself failed.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

/**
 * UpdateBackgroundCallback - OpusActivity 内部 Handler
 *
 */
class UpdateBackgroundCallback extends JsonResponseHandler {
    final OpusActivity activity;

    UpdateBackgroundCallback(OpusActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, String s) {
        super.onFailure(t, s);
        this.activity.runOnUiThread(new BackgroundUpdateErrorRunnable(this));
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        // The parsed result is kept in a local variable, not on the activity.
        ApiResult apiClient = ApiReportUtils.parseObject(
                response, ApiResult.class, "http://user.doodle.example/userinfo/v2/updateBackground.do");
        // The global draft-saved flag is reset on every HTTP success, whatever the result says.
        AppState.isDraftSaved = false;
        if (apiClient.isSuccess()) {
            this.activity.runOnUiThread(new BackgroundUpdatedRunnable(this));
        } else {
            this.activity.runOnUiThread(new BackgroundUpdateFailedRunnable(this));
        }
    }
}
