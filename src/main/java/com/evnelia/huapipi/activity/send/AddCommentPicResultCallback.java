/*
 * Save-request callback for AddCommentPicActivity that leaves every decision to the UI thread. On
 * failure it posts AddCommentPicFailRunnable. On a reply it parses an ApiResult and hands it to
 * AddCommentPicResultRunnable, which chooses the done path or the error path from isSuccess().
 */
package com.evnelia.huapipi.activity.send;

import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class AddCommentPicResultCallback extends JsonResponseHandler {

    @Override
    public void onFailure(Throwable arg0, String arg1) {
        super.onFailure(arg0, arg1);
        activity.runOnUiThread(new AddCommentPicFailRunnable(this));
    }

    @Override
    public void onSuccess(String arg0) {
        super.onSuccess(arg0);
        ApiResult result = ApiReportUtils.parseObject(arg0,
                ApiResult.class,
                "http://api.sketchpad.example/dynamic/l2/save/");
        activity.runOnUiThread(new AddCommentPicResultRunnable(this, result));
    }

    AddCommentPicResultCallback(AddCommentPicActivity activity) {
        this.activity = activity;
    }
    final AddCommentPicActivity activity;
}
