/*
 * Resets the send screen after a failure, holding the callback directly rather than a
 * SendResultHandler: hides the loading dialog if shown, re-enables the submit button and shows the
 * failure toast.
 */
package com.evnelia.huapipi.activity.send;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;

class SendFailureRunnable implements Runnable {
final  AddCommentTalkCallback owner;

	SendFailureRunnable(final AddCommentTalkCallback addCommentTalkCallback) {
			this.owner = addCommentTalkCallback;
	}

	@Override
	public void run() {
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
		owner.activity.submitButton.setClickable(true);
		ToastHelper.showBasicToast("添加评论失败", owner.activity.toast,
				owner.activity);
	}
}
