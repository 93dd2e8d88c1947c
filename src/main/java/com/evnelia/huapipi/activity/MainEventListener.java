/*
 * Callback for a chat SDK call made by MainActivity: success posts a LoadConversationsRunnable
 * with runOnUiThread, an error is handed to ApiReportUtils.reportEaseMobApi with its code and
 * message, and progress is ignored.
 */
package com.evnelia.huapipi.activity;

import com.easemob.EMCallBack;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class MainEventListener implements EMCallBack {
	final MainActivity activity;

	MainEventListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(new LoadConversationsRunnable(this));
	}

	@Override
	public void onError(int code, String message) {
		ApiReportUtils.reportEaseMobApi(code, message);
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
