/*
 * Runs on the UI thread after a failed join or quit request. It closes any open loading dialog,
 * then shows the no-network toast over the request's activity.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;

/**
 * 网络错误执行器
 */
class NetworkErrorRunnable implements Runnable {

	final ApplyGroupCallback callback;

	NetworkErrorRunnable(ApplyGroupCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
		ToastHelper.nowifiToast(callback.activity);
	}

}
