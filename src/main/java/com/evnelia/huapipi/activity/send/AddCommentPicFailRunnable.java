/*
 * Posted by AddCommentPicResultCallback when the save request itself fails. It hides the loading
 * dialog, makes submitView clickable again for a retry, and shows the same failure toast as
 * AddCommentPicErrorRunnable. It reaches the activity through a single callback hop.
 */
package com.evnelia.huapipi.activity.send;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;

class AddCommentPicFailRunnable implements Runnable {

    @Override
    public void run() {
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
        activity.activity.submitView.setClickable(true);
        ToastHelper.showBasicToast(
                "添加评论失败",
                activity.activity.toast,
                activity.activity
        );
    }

    AddCommentPicFailRunnable(AddCommentPicResultCallback callback) {
        activity = callback;
    }
    final AddCommentPicResultCallback activity;
}
