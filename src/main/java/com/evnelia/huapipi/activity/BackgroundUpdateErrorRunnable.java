/*
 * Runs on the UI thread when the background-update request itself fails. It closes the loading
 * dialog if one is showing and shows a toast saying the background change failed, passing in the
 * activity's toast field.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;

/**
 * BackgroundUpdateErrorRunnable - OpusActivity 内部 Runnable
 *
 */
class BackgroundUpdateErrorRunnable implements Runnable {
    final UpdateBackgroundCallback owner;

    BackgroundUpdateErrorRunnable(UpdateBackgroundCallback owner) {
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
