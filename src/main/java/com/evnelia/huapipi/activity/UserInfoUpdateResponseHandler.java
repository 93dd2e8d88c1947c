/*
 * Parses the reply to a profile update and reports to the activity's handler. Message 3 means the
 * result succeeded, and message 8 means it was rejected or the network failed.
 */
package com.evnelia.huapipi.activity;

import android.os.Message;

import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class   UserInfoUpdateResponseHandler extends JsonResponseHandler{
	
	final UserInfoChangActivity activity;
	
	UserInfoUpdateResponseHandler(UserInfoChangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.handler.sendEmptyMessage(8);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		ApiResult result = (ApiResult) ApiReportUtils
				.parseObject(content, ApiResult.class,
						"http://user.sketchapp.example/passport/userinfo/update.do");
		if (result.isSuccess()) {
			// A Message is built here while the other path uses sendEmptyMessage; both deliver
			// only the what code.
			Message message = new Message();
			message.what = 3;
			activity.handler.sendMessage(message);
		} else {
			activity.handler.sendEmptyMessage(8);
		}
	}
}
