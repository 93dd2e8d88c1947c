/*
 * Save-request callback for AddCommentTalkActivity. A failed request posts SendFailureRunnable on
 * the UI thread. A reply is parsed into an ApiResult and passed to SendResultHandler on the UI
 * thread, without isSuccess() being checked here.
 */
package com.evnelia.huapipi.activity.send;

import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class AddCommentTalkCallback extends JsonResponseHandler {

    @Override
    public void onFailure(Throwable arg0, String arg1) {
        super.onFailure(arg0, arg1);
        activity.runOnUiThread(new SendFailureRunnable(this));
    }

    @Override
    public void onSuccess(String arg0) {
        super.onSuccess(arg0);
        ApiResult result = ApiReportUtils.parseObject(arg0,
                ApiResult.class,
                "http://api.sketchpad.example/dynamic/l2/save/");
        activity.runOnUiThread(new SendResultHandler(this, result));
    }

    AddCommentTalkCallback(AddCommentTalkActivity activity) {
        this.activity = activity;
    }

    final AddCommentTalkActivity activity;
}
