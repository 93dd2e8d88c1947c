/*
 * Runs on the UI thread after a failed group edit request; it closes any loading dialog and shows
 * the no-network toast.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;

class GroupEditNoNetworkRunnable implements Runnable {
    final GroupEditCallback owner;

    GroupEditNoNetworkRunnable(GroupEditCallback callback) {
        owner = callback;
    }

    @Override
    public void run() {
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
        ToastHelper.nowifiToast(owner.activity);
    }
}
