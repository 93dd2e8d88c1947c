/*
 * A reply handler for SailActivity's channel choice. It reads only the LegacyReply code and posts
 * what 2 on success or what 3 otherwise.
 */
package com.evnelia.huapipi.original.myactivity;

import com.evnelia.huapipi.common.UserPrefs;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;

/**
 * The choice is stored: message 2; refused or not sent: message 3.
 */
class ChannelSelectCallback extends JsonResponseHandler {
	final SailActivity activity;

	ChannelSelectCallback(SailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.handler.sendEmptyMessage(3);
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		int code = LegacyReply.code(response);
		if (code == LegacyReply.OK) {
			activity.handler.sendEmptyMessage(2);
		} else {
			// A login-again code also resets the stored user info through UserPrefs before the
			// failure message.
			if (code == LegacyReply.LOGIN_AGAIN) {
				UserPrefs.initUserInfo(activity);
			}
			activity.handler.sendEmptyMessage(3);
		}
	}
}
