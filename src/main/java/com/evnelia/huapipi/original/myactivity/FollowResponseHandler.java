/*
 * Applies a follow or unfollow result to the shown user without reloading: the follow flag and the
 * fan count flip locally, then message 8 is sent. Any other code sends message 9, and the
 * login-again code first calls UserPrefs.initUserInfo.
 */
package com.evnelia.huapipi.original.myactivity;

import com.evnelia.huapipi.common.UserPrefs;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;

/**
 * Following or unfollowing this user went through: the follow state flips and the fan count
 * follows, then message 8; refused or not sent, message 9.
 */
class FollowResponseHandler extends JsonResponseHandler {
	final ZoneActivity activity;

	FollowResponseHandler(ZoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.handler.obtainMessage(9, "操作失败").sendToTarget();
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		int code = LegacyReply.code(response);
		if (code == LegacyReply.OK) {
			boolean following = activity.userInfo.getFollowIn() == 1;
			activity.userInfo.setFollowIn(following ? 0 : 1);
			// The fan count moves with the flag and never drops below 0. Unfollowing with 5 fans
			// gives 4; following with 5 fans gives 6.
			activity.userInfo.setFans(Math.max(0, activity.userInfo.getFans() + (following ? -1 : 1)));
			activity.handler.sendEmptyMessage(8);
		} else {
			if (code == LegacyReply.LOGIN_AGAIN) {
				UserPrefs.initUserInfo(activity);
			}
			activity.handler.obtainMessage(9, "操作失败").sendToTarget();
		}
	}
}
