/*
 * Handles the reply to a save request at scripSaveUrl. The parsed result is stored as
 * activity.apiClient, then success posts 3, an API error 8, and a transport failure 4.
 */
package com.evnelia.huapipi.activity;

import org.apache.http.Header;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class SendResultCallback extends JsonResponseHandler {

	final PiecPaperGoActivity activity;

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String rawJsonResponse) {
		super.onSuccess(statusCode, headers, rawJsonResponse);
		// It is stored first because PiecePaperGoHandler's code 8 toasts apiClient.message before
		// closing the screen.
		activity.apiClient = ApiReportUtils.parseObject(rawJsonResponse, ApiResult.class,
				ApiUrls.scripSaveUrl);
		if (activity.apiClient.isSuccess()) {
			activity.handler.sendEmptyMessage(3);
		}else{
			activity.handler.sendEmptyMessage(8);
		}
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.handler.sendEmptyMessage(4);
	}
	SendResultCallback(PiecPaperGoActivity piecePaperAddActivity) {
		activity = piecePaperAddActivity;
	}
}
