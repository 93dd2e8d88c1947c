/*
 * Handles the experience answer for the share screen. The gained experience and the full-level
 * flag are written into extraCount and extraIndex before message 3 is sent, so the handler reads
 * fields that are already set. A network failure, a bad body or a nonzero code sends message 4 and
 * leaves both fields unchanged.
 */
package com.evnelia.huapipi.original.myactivity;

import com.evnelia.huapipi.feed.model.LevelInfo;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

/**
 * The experience this drawing brings: extraCount takes the gained experience and extraIndex the
 * full-level flag, then message 3; any failure is message 4.
 */
class ExpCallback extends JsonResponseHandler {
	final ShareActivity activity;

	ExpCallback(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.uiHandler.sendEmptyMessage(4);
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		LevelInfo info = ApiReportUtils.parseObject(response, LevelInfo.class,
				"http://ims.paintapp.example/user/paintings/gainExp");
		if (info != null && LegacyReply.ok(response)) {
			activity.extraCount = info.getGainExp();
			activity.extraIndex = info.getIsFullLevel();
			activity.uiHandler.sendEmptyMessage(3);
		} else {
			activity.uiHandler.sendEmptyMessage(4);
		}
	}
}
