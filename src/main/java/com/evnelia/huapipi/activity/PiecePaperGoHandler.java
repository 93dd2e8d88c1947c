/*
 * Turns result codes, such as those QuotaResponseHandler and SendResultCallback post, into UI
 * changes. Code 28 shows the remaining uses, and 29 shows the server's message or a send-failed
 * toast. Codes 8 and 3 hide the progress view, show a toast and close the screen. Code 4 hides
 * progress and shows a no-network toast.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.common.ToastHelper;

class PiecePaperGoHandler extends Handler{
	final PiecPaperGoActivity activity;

	PiecePaperGoHandler(PiecPaperGoActivity piecePaperAddActivity) {
		activity = piecePaperAddActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 28:
			// The remaining count is total minus used; for example, total 10 and used 3 displays
			// 7.
			activity.remainingTimes=activity.usageInfo.getTotal()-activity.usageInfo.getUsed();
			activity.optionView.setText(activity.remainingTimes+"");
			break;
		case 29:
			if (activity.usageInfo.message != null) {
				ToastHelper.Toastn(activity, activity.usageInfo.message);
			}else
				ToastHelper.Toastn(activity, "发送失败！");
			
			break;
		case 8:
			activity.progressView.setVisibility(View.GONE);
			ToastHelper.Toastn(activity, activity.apiClient.message);
			activity.finish();
			break;
		case 3:
			activity.progressView.setVisibility(View.GONE);
			ToastHelper.Toastn(activity, "发送成功!");
			activity.sendCmdMessage("");
			activity.finish();
			break;
		case 4:
			activity.progressView.setVisibility(View.GONE);
			ToastHelper.nowifiToast(activity.toast, activity);
			break;
		default:
			break;
		}
	}
}
