/*
 * Parses the response of the request sent to ApiUrls.scriptUpdateAgreeUrl into activity.apiClient.
 * It posts 3 to the activity handler when the result succeeded, 8 when the server reported
 * failure, and 4 when the call itself failed.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

/**
 * PiecePaperRequestCallback - PiecPaperChildActivity 内部 Handler
 *
 */
class PiecePaperRequestCallback extends JsonResponseHandler {
    final PiecPaperChildActivity activity;

    PiecePaperRequestCallback(PiecPaperChildActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, String s) {
        super.onFailure(t, s);
        this.activity.handler.sendEmptyMessage(4);
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        // apiClient is replaced on every HTTP success, whether or not the result itself succeeded.
        this.activity.apiClient = ApiReportUtils.parseObject(response, ApiResult.class,
                ApiUrls.scriptUpdateAgreeUrl);
        if (this.activity.apiClient.isSuccess()) {
            // Message 3 makes PiecePaperChildHandler send a command message, set result 52 and
            // close the screen.
            this.activity.handler.sendEmptyMessage(3);
        } else {
            this.activity.handler.sendEmptyMessage(8);
        }
    }
}
