/*
 * Parses the reply body as an ApiResult and forwards the outcome through dialog.handler, so all UI
 * work runs on that handler's thread and not in the HTTP callback.
 */
package com.evnelia.huapipi.dialog;

import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

/**
 * Answer to ReportDialog.jubao: 1 when the report was taken, 2 with the server's message when it
 * was refused, 3 when the request failed.
 */
class ReportResponseHandler extends JsonResponseHandler {
	final ReportDialog dialog;

	ReportResponseHandler(ReportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		dialog.handler.sendEmptyMessage(3);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		ApiResult result = ApiReportUtils.parseObject(content, ApiResult.class,
				"http://api.sketchapp.example/report/v3/");
		if (result.isSuccess()) {
			dialog.handler.sendEmptyMessage(1);
		} else {
			// obtainMessage puts the server's message in obj, which ReportDialogHandler shows;
			// sendEmptyMessage would carry nothing.
			dialog.handler.obtainMessage(2, result.getMsg()).sendToTarget();
		}
	}
}
