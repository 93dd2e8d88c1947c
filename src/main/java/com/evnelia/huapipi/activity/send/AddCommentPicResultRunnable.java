/*
 * Carries a parsed ApiResult to the UI thread and branches on it. Success posts
 * AddCommentPicDoneRunnable and any other result posts AddCommentPicErrorRunnable, each queued
 * again through the callback's activity.
 */
package com.evnelia.huapipi.activity.send;

import com.pipi.android.api.ApiResult;

class AddCommentPicResultRunnable implements Runnable {
    @Override
    public void run() {
        if (response.isSuccess()) {
            activity.activity.runOnUiThread(new AddCommentPicDoneRunnable(this));
        } else {
            activity.activity.runOnUiThread(new AddCommentPicErrorRunnable(this));
        }
    }

    AddCommentPicResultRunnable(AddCommentPicResultCallback callback, ApiResult response) {
        activity = callback;
        this.response = response;
    }
    final AddCommentPicResultCallback activity;
    private final ApiResult response;
}
