/*
 * Handles the reply to saving a picture comment for AddCommentPicActivity. A failed request and an
 * unsuccessful ApiResult both send message 29 to the activity's mHandler, which is the same
 * message ImageUploadCallback sends when an upload fails. A successful reply posts
 * AddCommentPicSuccessRunnable on the UI thread.
 */
package com.evnelia.huapipi.activity.send;

import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class AddCommentPicCallback extends JsonResponseHandler {
    AddCommentPicCallback(AddCommentPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable arg0, String arg1) {
        super.onFailure(arg0, arg1);
        activity.mHandler.sendEmptyMessage(29);
    }

    @Override
    public void onSuccess(String arg0) {
        super.onSuccess(arg0);
        ApiResult result = ApiReportUtils.parseObject(arg0,
                ApiResult.class,
                "http://api.sketchpad.example/dynamic/l2/save/");
        if (result.isSuccess()) {
            activity.runOnUiThread(new AddCommentPicSuccessRunnable(this));
        } else {
            activity.mHandler.sendEmptyMessage(29);
        }
    }
    final AddCommentPicActivity activity;
}
