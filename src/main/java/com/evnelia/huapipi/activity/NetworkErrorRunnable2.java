/*
 * Runs on the UI thread after a member-setting request fails. It closes the loading dialog if it
 * is showing, then shows the no-network toast on the owner's activity.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;

class NetworkErrorRunnable2 implements Runnable {

    NetworkErrorRunnable2(final SetAdminResponseHandler owner) {
        this.owner = owner;
    }

    final SetAdminResponseHandler owner;

    @Override
    public void run() {
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
        ToastHelper.nowifiToast(owner.activity);
    }

}
