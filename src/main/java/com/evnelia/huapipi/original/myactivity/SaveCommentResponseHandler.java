/*
 * Reports the outcome of posting a comment to DynamicDetailActivity's handler. LegacyReply reads
 * the reply's code, and the failure text travels with message 7 as msg.obj.
 */
package com.evnelia.huapipi.original.myactivity;

import com.evnelia.huapipi.common.UserPrefs;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;

/**
 * My comment: saved, message 4; refused or not sent, message 7 (a refused token is read again
 * from the prefs first).
 */
class SaveCommentResponseHandler extends JsonResponseHandler {
	final DynamicDetailActivity activity;

	SaveCommentResponseHandler(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.handler.obtainMessage(7, "评论失败").sendToTarget();
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		int code = LegacyReply.code(response);
		if (code == LegacyReply.OK) {
			activity.handler.sendEmptyMessage(4);
		} else {
			// Only LOGIN_AGAIN triggers UserPrefs.initUserInfo; any other non-OK code just reports
			// failure.
			if (code == LegacyReply.LOGIN_AGAIN) {
				UserPrefs.initUserInfo(activity);
			}
			activity.handler.obtainMessage(7, "评论失败").sendToTarget();
		}
	}
}
