/*
 * Applies the server's answer to a group name edit on the UI thread. It always dismisses the
 * loading dialog first. Success sets AppState.isAgreementAccepted, shows a toast and finishes;
 * failure shows the server's msg and leaves the activity open.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;
import com.pipi.android.api.ApiResult;

class GroupNameResultRunnable implements Runnable {
    final GroupNameEditCallback owner;
    private final ApiResult result;

    GroupNameResultRunnable(GroupNameEditCallback callback, ApiResult result) {
        owner = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
        if (result.isSuccess()) {
            AppState.isAgreementAccepted = true;
            ToastHelper.showCenterToast("修改成功", owner.activity);
            owner.activity.finish();
        } else {
            ToastHelper.showCenterToast(result.getMsg(), owner.activity);
        }
    }
}
