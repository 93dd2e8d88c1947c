/*
 * Posted to the UI thread by SendResultHandler when the ApiResult is not a success: hides the
 * loading dialog if it is open, makes the submit button clickable again and shows a fixed failure
 * toast.
 */
package com.evnelia.huapipi.activity.send;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;

class SendFailureFromResultRunnable implements Runnable {
final  SendResultHandler parent;

	SendFailureFromResultRunnable(final SendResultHandler sendResultHandler) {
		this.parent = sendResultHandler;
	}

	@Override
	public void run() {
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
		this.parent.owner.activity.submitButton.setClickable(true);
		ToastHelper.showBasicToast("添加评论失败", this.parent.owner.activity.toast,
				parent.owner.activity);
	}
}
