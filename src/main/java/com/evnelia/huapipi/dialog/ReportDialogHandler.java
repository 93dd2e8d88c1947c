/*
 * Turns ReportResponseHandler's codes into toasts on the looper that built it; only success closes
 * the dialog.
 */
package com.evnelia.huapipi.dialog;

import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.common.ToastHelper;

/**
 * Messages of ReportResponseHandler. The dialog closes once the report is taken; on a refusal or
 * a failed request it stays open so the user can submit again.
 */
class ReportDialogHandler extends Handler {
	final ReportDialog dialog;

	ReportDialogHandler(ReportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ToastHelper.Toastn(dialog.context, "举报成功");
			dialog.dismiss();
			break;
		case 2:
			// Message 2 carries the server's text in obj; without it, a fixed failure text shows.
			ToastHelper.Toastn(dialog.context, msg.obj != null ? msg.obj.toString() : "举报失败");
			break;
		case 3:
			ToastHelper.nowifiToast(dialog.context);
			break;
		}
	}
}
