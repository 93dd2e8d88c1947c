/*
 * Runs on the UI thread after the paint comment request fails. It dismisses the loading dialog if
 * it is showing, re-enables submitView so the user can retry, and shows a publish-failure toast.
 */
package com.evnelia.huapipi.activity.send;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;

class PaintFailedRunnable implements Runnable {

    @Override
    public void run() {
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
        activity.activity.submitView.setClickable(true);
        ToastHelper.showToast(
                "发布失败",
                activity.activity.toast,
                activity.activity);
    }

    PaintFailedRunnable(AddCommentPaintCallback callback) {
        activity = callback;
    }
    final AddCommentPaintCallback activity;
}
