/*
 * Receives the HTTP response for a group join or quit request and hands the outcome to the UI
 * thread. A failure posts a NetworkErrorRunnable. A success parses the body into an ApiResult,
 * reported against the group API host, and posts an ApplyResultRunnable carrying the action code
 * given at construction.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

/**
 * 申请加入小组，或者退出小组
 */
class ApplyGroupCallback extends JsonResponseHandler {

	final BasicGroupInfoActivity activity;

	/**
	 * Passed unchanged to ApplyResultRunnable, where 6 selects the quit branch.
	 */
	private final int action;

	ApplyGroupCallback(BasicGroupInfoActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onFailure(Throwable ex, String errorMsg) {
		super.onFailure(ex, errorMsg);
		activity.runOnUiThread(new NetworkErrorRunnable(this));
	}

	@Override
	public void onSuccess(int statusCode, String responseString) {
		super.onSuccess(statusCode, responseString);
		ApiResult response = ApiReportUtils.parseObject(responseString,
				ApiResult.class, ApiUrls.groupApiHost);
		activity.runOnUiThread(new ApplyResultRunnable(this, response, action));
	}

}
