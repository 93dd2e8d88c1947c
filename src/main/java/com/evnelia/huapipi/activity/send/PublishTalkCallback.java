/*
 * Handles the reply to publishing a post. A parsed successful reply posts code 1, which stores
 * mentioned users and finishes the screen. A failed request or an unsuccessful reply posts code 4.
 */
package com.evnelia.huapipi.activity.send;

import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class PublishTalkCallback extends JsonResponseHandler {
	
	final SendPicActivity activity;
	
	PublishTalkCallback(SendPicActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.handler.sendEmptyMessage(4);
	}

	@Override
	public void onSuccess(int statusCode, String content) {

		super.onSuccess(statusCode, content);
		// The parsed result is kept on the activity as apiClient.
		activity.apiClient = ApiReportUtils.parseObject(content, ApiResult.class, "http://api.sketchpad.example/dynamic/save/talk");
		if (activity.apiClient.isSuccess()) {
			activity.handler.sendEmptyMessage(1);
		} else {
			activity.handler.sendEmptyMessage(4);
		}
	}
}
