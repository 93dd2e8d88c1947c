/*
 * Applies a delete result on the UI thread: a successful result removes the comment row and
 * rewrites the count label, anything else shows a failure toast.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ToastHelper;
import com.pipi.android.api.ApiResult;

class DeleteCommentSuccessRunnable implements Runnable {
    final DeleteCommentResponseHandler handler;
    private final ApiResult response;
    private final int position;


    DeleteCommentSuccessRunnable(DeleteCommentResponseHandler deleteCommentResponseHandler, ApiResult apiResult, int position) {
        handler = deleteCommentResponseHandler;
        response = apiResult;
        this.position = position;
    }

    public void run() {
        if (response.isSuccess()) {
            // position must still index the same comment it did when the dialog opened;
            // remove(int) drops that element and shifts later rows up by one.
            handler.listener.activity.comments.remove(position);
            handler.listener.activity.commentAdapter.notifyDataSetChanged();
            // The label shows replyCount minus one, e.g. a replyCount of 5 gives the text 4条评论.
            handler.listener.activity.emptyText.setText(new StringBuilder(String.valueOf(handler.listener.activity.replyCount - 1)).append("条评论").toString());
        } else
            ToastHelper.showBasicToast("删除失败", handler.listener.activity.toast, handler.listener.activity);
    }

}
