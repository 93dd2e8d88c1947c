/*
 * Handles the reply to saving a picture post. Success runs SavePicFinishTask on the UI thread to
 * leave the screen. A failed request or an unsuccessful reply posts code 29, which resets upload
 * progress and shows a toast.
 */
package com.evnelia.huapipi.activity.send;

import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class SavePicCallback extends JsonResponseHandler {
	
	final SendPicActivity activity;
	
	SavePicCallback(SendPicActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.handler.sendEmptyMessage(29);
	}

	@Override
	public void onSuccess(String content) {

		super.onSuccess(content);

		String API_URL = "http://api.sketchpad.example/dynamic/save/pic";
		ApiResult message = ApiReportUtils.parseObject(content, ApiResult.class, API_URL);
		if (message.isSuccess()) {
			// runOnUiThread is used because the finish task touches views and starts activities.
			activity.runOnUiThread(new SavePicFinishTask(this));
		} else {

			activity.handler.sendEmptyMessage(29);
		}
	}
}
