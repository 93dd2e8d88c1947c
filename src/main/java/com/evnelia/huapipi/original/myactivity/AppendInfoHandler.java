/*
 * A reply handler for ZoneActivity's profile-stats request. On success it stores the parsed stats
 * on the activity and posts what 2; otherwise it posts what 9 carrying an error text.
 */
package com.evnelia.huapipi.original.myactivity;

import com.evnelia.huapipi.feed.model.UserStats;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

/**
 * The user's counts and whether I follow them go to userInfo, then message 2; no answer,
 * message 9.
 */
class AppendInfoHandler extends JsonResponseHandler {
	final ZoneActivity activity;

	AppendInfoHandler(ZoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.handler.obtainMessage(9, "加载内容失败").sendToTarget();
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		UserStats stats = ApiReportUtils.parseObject(response, UserStats.class,
				"http://api.paintzone.example/userinfo/append.do");
		// Both parsing and the LegacyReply status must pass; a reply that parses but reports an
		// error takes the what 9 path.
		if (stats != null && LegacyReply.ok(response)) {
			// Set before the message is posted, so whatever handles what 2 already sees the new
			// stats.
			activity.userInfo = stats;
			activity.handler.sendEmptyMessage(2);
		} else {
			activity.handler.obtainMessage(9, "加载内容失败").sendToTarget();
		}
	}
}
