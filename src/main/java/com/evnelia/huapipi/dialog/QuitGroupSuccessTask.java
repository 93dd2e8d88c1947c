/*
 * Runs on the UI thread with the parsed quit result and always ends with the dialog dismissed.
 */
package com.evnelia.huapipi.dialog;

import com.evnelia.huapipi.common.ToastHelper;
import com.pipi.android.api.ApiResult;

class QuitGroupSuccessTask implements Runnable {
	final QuitGroupCallback owner;
	private final ApiResult response;

	QuitGroupSuccessTask(QuitGroupCallback qGCallback, ApiResult content2) {
		this.owner = qGCallback;
		this.response = content2;
	}

	@Override
	public void run() {
		// On success the dialog calls startKickThread and then rl before it is dismissed; on
		// failure only a toast is shown.
		if (response.isSuccess()) {
			ToastHelper.showToast("劝退成功", owner.dialog.toast, owner.dialog.context);
			owner.dialog.startKickThread();
			owner.dialog.rl();
			owner.dialog.dismiss();
		} else {
			ToastHelper.showToast("劝退失败", owner.dialog.toast, owner.dialog.context);
			owner.dialog.dismiss();
		}
	}
}
