/*
 * Runs on the UI thread with a parsed member-setting result. It closes the loading dialog, then
 * either reloads the member list and shows "设置成功", or shows the message from result.getMsg().
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;
import com.pipi.android.api.ApiResult;

class SetAdminSuccessRunnable implements Runnable {

    SetAdminSuccessRunnable(final SetAdminResponseHandler owner, final ApiResult result) {
        this.owner = owner;
        this.result = result;
    }

    final SetAdminResponseHandler owner;
    private final ApiResult result;

    @Override
    public void run() {
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
        if (result.isSuccess()) {
            // Reloading from cursor 0 clears the member lists and fetches them again, so the
            // changed role appears under the right header.
            owner.activity.loadMembers(0L, "");
            ToastHelper.showCenterToast("设置成功", owner.activity);
        } else {
            ToastHelper.showCenterToast(result.getMsg(), owner.activity);
        }
    }

}
