/*
 * Runs on the UI thread when OpusChatCallback's request fails. It shows the no-network toast and
 * then closes the loading dialog if it is still showing.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;

/**
 * NoWifiToastRunnable2 - OpusActivity 内部 Runnable
 *
 */
class NoWifiToastRunnable2 implements Runnable {
    final OpusChatCallback owner;

    NoWifiToastRunnable2(OpusChatCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 网络无法连接
        ToastHelper.nowifiToast(owner.activity);
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
    }
}
