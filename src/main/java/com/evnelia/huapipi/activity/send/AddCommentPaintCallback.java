/*
 * Handles the reply to saving a paint comment and moves the result onto the UI thread of
 * AddCommentPaintActivity. A failed request posts PaintFailedRunnable. A reply is parsed as an
 * ApiResult and posts PaintSuccessRunnable when isSuccess() holds, and PaintPublishFailedRunnable
 * when it does not.
 */
package com.evnelia.huapipi.activity.send;

import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class AddCommentPaintCallback extends JsonResponseHandler {
    AddCommentPaintCallback(AddCommentPaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable arg0, String arg1) {
        super.onFailure(arg0, arg1);
        // The failure UI work is posted through runOnUiThread so that the dialog and views are
        // touched on the main thread.
        activity.runOnUiThread(new PaintFailedRunnable(this));
    }

    @Override
    public void onSuccess(String arg0) {
        super.onSuccess(arg0);
        ApiResult result = ApiReportUtils.parseObject(arg0,
                ApiResult.class,
                "http://api.sketchpad.example/dynamic/l2/save/");
        if (result.isSuccess()) {
            activity.runOnUiThread(new PaintSuccessRunnable(this));
        } else {
            activity.runOnUiThread(new PaintPublishFailedRunnable(this));
        }
    }
    final AddCommentPaintActivity activity;
}
