/*
 * Receives the response to the group quit request sent from DiscouragingDialog and moves the
 * follow-up work onto the UI thread through the dialog's context, which must be an Activity.
 */
package com.evnelia.huapipi.dialog;

import android.app.Activity;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

/**
 * 发起踢人请求后的回调
 * 
 */
class QuitGroupCallback extends JsonResponseHandler {
	final DiscouragingDialog dialog;

	QuitGroupCallback(DiscouragingDialog owner) {
		this.dialog = owner;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		((Activity) dialog.context).runOnUiThread(new QuitGroupFailureTask(this));
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		// The body is parsed here, before posting, so QuitGroupSuccessTask receives only the
		// resulting ApiResult.
		final ApiResult response = ApiReportUtils.parseObject(content,
				ApiResult.class, ApiUrls.groupQuitUrl);
		((Activity) dialog.context).runOnUiThread(new QuitGroupSuccessTask(this, response));
	}
}
