/*
 * Receives the server's answer to a comment delete request and passes the outcome to the UI thread
 * as a runnable. It carries the list position chosen in the delete dialog, so the success path
 * knows which row to remove.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class DeleteCommentResponseHandler extends JsonResponseHandler {
    final ProDetailDeleteCommentDialogListener listener;
    private final int position;


    DeleteCommentResponseHandler(ProDetailDeleteCommentDialogListener proDetailDeleteCommentDialogListener, int position) {
        listener = proDetailDeleteCommentDialogListener;
        this.position = position;
    }

    /**
     * On a network or server failure, only the failure toast is scheduled and the comment list is
     * left untouched.
     */
    public void onFailure(Throwable throwable, String response) {
        super.onFailure(throwable, response);
        listener.activity.runOnUiThread(new DeleteCommentFailRunnable(this));
    }

    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        // The delete endpoint URL is passed along as the report key while parsing the body into an
        // ApiResult.
        ApiResult deleteResult = ApiReportUtils.parseObject(response, ApiResult.class, ApiUrls.commentDeleteUrl);
        listener.activity.runOnUiThread(new DeleteCommentSuccessRunnable(this, deleteResult, position));
    }

}
