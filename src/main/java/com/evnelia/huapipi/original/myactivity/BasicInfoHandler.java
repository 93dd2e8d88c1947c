/*
 * A reply handler for ZoneActivity's profile request. On success it stores the parsed profile on
 * the activity and posts what 1; otherwise it posts what 9 carrying an error text.
 */
package com.evnelia.huapipi.original.myactivity;

import com.evnelia.huapipi.model.api.account.PlayerProfile;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

/**
 * The user's profile goes to zoneInfo, then message 1; no answer, message 9.
 */
class BasicInfoHandler extends JsonResponseHandler {
	final ZoneActivity activity;

	BasicInfoHandler(ZoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.handler.obtainMessage(9, "加载内容失败").sendToTarget();
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		PlayerProfile profile = ApiReportUtils.parseObject(response, PlayerProfile.class,
				"http://user.paintzone.example/userinfo/basic.do");
		// A reply that fails to parse or reports an error status posts a different text from the
		// network failure in onFailure.
		if (profile != null && LegacyReply.ok(response)) {
			// Stored before posting, so the what 1 handling reads the new profile.
			activity.zoneInfo = profile;
			activity.handler.sendEmptyMessage(1);
		} else {
			activity.handler.obtainMessage(9, "用户不存在").sendToTarget();
		}
	}
}
