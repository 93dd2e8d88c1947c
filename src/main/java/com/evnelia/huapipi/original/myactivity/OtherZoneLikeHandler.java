/*
 * Applies the server's answer to a like request on a work in ZoneActivity's workItems. The
 * position fixed at construction indexes workItems. LikeResponseHandler.flip changes the item, and
 * message 7 asks the activity's handler to redraw.
 */
package com.evnelia.huapipi.original.myactivity;

import com.evnelia.huapipi.common.UserPrefs;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;

/**
 * A like on a work of this zone went through: my like on the work at position flips and the
 * count follows (message 7); refused or not sent, message 9.
 */
class OtherZoneLikeHandler extends JsonResponseHandler {
	final ZoneActivity activity;
	private final int position;

	OtherZoneLikeHandler(ZoneActivity activity, int pid, String scope, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.handler.obtainMessage(9, "操作失败").sendToTarget();
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		int code = LegacyReply.code(response);
		if (code == LegacyReply.OK) {
			// The list may have been replaced or shortened since the request, so an out-of-range
			// position drops the update silently, with neither message 7 nor 9.
			if (activity.workItems != null && position >= 0 && position < activity.workItems.size()) {
				LikeResponseHandler.flip(activity.workItems.get(position));
				activity.handler.sendEmptyMessage(7);
			}
		} else {
			// A LOGIN_AGAIN code first reloads the user info from UserPrefs, then failure is
			// reported like any other code.
			if (code == LegacyReply.LOGIN_AGAIN) {
				UserPrefs.initUserInfo(activity);
			}
			activity.handler.obtainMessage(9, "操作失败").sendToTarget();
		}
	}
}
