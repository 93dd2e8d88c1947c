/*
 * A reply handler for SailActivity's channel list. The rows go to the activity's handler as the
 * obj of what 1, and any failure, including a reply without rows, posts what 3.
 */
package com.evnelia.huapipi.original.myactivity;

import com.evnelia.huapipi.model.ChannelPage;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

/**
 * The channels to choose from: message 1 with their list, or 3 when they cannot be had.
 */
class ChannelListCallback extends JsonResponseHandler {
	final SailActivity activity;

	ChannelListCallback(SailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.handler.sendEmptyMessage(3);
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		ChannelPage page = ApiReportUtils.parseObject(response, ChannelPage.class,
				"http://api.app.example/channel/select/list");
		// A present but empty row list still passes and is posted as what 1.
		if (page != null && LegacyReply.ok(response) && page.getRows() != null) {
			activity.handler.obtainMessage(1, page.getRows()).sendToTarget();
		} else {
			activity.handler.sendEmptyMessage(3);
		}
	}
}
