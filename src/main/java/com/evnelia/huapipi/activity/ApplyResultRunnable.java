/*
 * Applies a join or quit result to BasicGroupInfoActivity on the UI thread, after closing any
 * loading dialog. On success, action 6 closes the group screens; any other action sets the button
 * to "已申请" and sets the shared hasApplied flag. A failed result shows the server's message as a
 * toast.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.activitystack.ActivityCollector;
import com.evnelia.huapipi.util.LoadingDialog;
import com.pipi.android.api.ApiResult;

/**
 * 申请结果执行器
 */
class ApplyResultRunnable implements Runnable {

	final ApplyGroupCallback callback;

	private final ApiResult response;

	private final int action;

	ApplyResultRunnable(ApplyGroupCallback callback, ApiResult response,
			int action) {
		this.callback = callback;
		this.response = response;
		this.action = action;
	}

	@Override
	public void run() {
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
		if (response.isSuccess()) {
			// 6 is the value the group menu passes to postUserSetting for its "退出小组" entry.
			if (action == 6) {
				ActivityCollector.getInstance().exitBasicGroupInfo();
				callback.activity.finish();
			} else {
				callback.activity.applyButton.setText("已申请");
				BasicGroupInfoActivity.hasApplied = true;
				ToastHelper.showCenterToast("申请成功", callback.activity);
			}
		} else {
			ToastHelper.showCenterToast(response.getMsg(), callback.activity);
		}
	}

}
