/*
 * Shows a delete-failed toast on the comment screen when a comment delete request fails. It
 * reaches the activity's shared toast through the response handler and then its dialog listener.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ToastHelper;

class DeleteCommentFailRunnable implements Runnable {
    final DeleteCommentResponseHandler handler;


    DeleteCommentFailRunnable(DeleteCommentResponseHandler deleteCommentResponseHandler) {
        handler = deleteCommentResponseHandler;
    }

    public void run() {
        ToastHelper.showBasicToast("删除失败", handler.listener.activity.toast, handler.listener.activity);
    }

}
