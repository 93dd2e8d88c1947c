/*
 * Runs on the UI thread when the save reply for a picture comment reports failure. It hides the
 * loading dialog and re-enables submitView so the user can try again. It then shows a failure
 * toast through the activity's shared toast field.
 */
package com.evnelia.huapipi.activity.send;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;

class AddCommentPicErrorRunnable implements Runnable {
    @Override
    public void run() {
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
        activity.activity.activity.submitView.setClickable(true);
        ToastHelper.showBasicToast(
                "添加评论失败",
                activity.activity.activity.toast,
                activity.activity.activity
        );
    }

    AddCommentPicErrorRunnable(AddCommentPicResultRunnable activity) {
        this.activity = activity;
    }

    final AddCommentPicResultRunnable activity;
}
