/*
 * Runs on the UI thread when the server answers the background update with an unsuccessful result.
 * It does the same as the error path: it dismisses any open loading dialog and shows a toast
 * saying the background change failed.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;

/**
 * BackgroundUpdateFailedRunnable - OpusActivity 内部 Runnable
 *
 */
class BackgroundUpdateFailedRunnable implements Runnable {
    final UpdateBackgroundCallback owner;

    BackgroundUpdateFailedRunnable(UpdateBackgroundCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
        ToastHelper.showToast("修改背景图失败", this.owner.activity.toast, this.owner.activity);
    }
}
