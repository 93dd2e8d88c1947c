/*
 * Handles the reply to a delete request. The parsed result is stored on the activity as apiClient,
 * then success posts 28, an API error 29, and a transport failure 4 to the activity's handler.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class PiecePaperGroupListCallback extends JsonResponseHandler{
	final PiecePaperGroupActivity activity;

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// In PiecePaperGroupHandler, code 4 shows a no-network toast when items are already
		// loaded.
		activity.handler.sendEmptyMessage(4);
	}

	@Override
	public void onSuccess(int statusCode, String rawJsonResponse) {
		super.onSuccess(statusCode, rawJsonResponse);
		activity.apiClient = ApiReportUtils.parseObject(rawJsonResponse,ApiResult.class, ApiUrls.scripDelUrl);
		if(activity.apiClient.isSuccess())
			activity.handler.sendEmptyMessage(28);
		else
			activity.handler.sendEmptyMessage(29);
	}
	
	PiecePaperGroupListCallback(PiecePaperGroupActivity piecePaperAddActivity) {
		activity = piecePaperAddActivity;
	}
	
}
