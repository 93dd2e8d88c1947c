/*
 * Runs on the UI thread when the server answers but reports the paint comment save as
 * unsuccessful. It does the same cleanup as PaintFailedRunnable: it hides the dialog, re-enables
 * submit, and shows the publish-failure toast.
 */
package com.evnelia.huapipi.activity.send;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;

class PaintPublishFailedRunnable implements Runnable {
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

    PaintPublishFailedRunnable(AddCommentPaintCallback callback) {
        activity = callback;
    }
    final AddCommentPaintCallback activity;
}
