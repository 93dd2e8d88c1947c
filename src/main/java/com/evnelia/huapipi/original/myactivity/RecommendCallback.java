/*
 * Handles the answer to SearchActivity's first recommended-users request. The parsed UserPage is
 * stored on the activity before message 1 is sent, so SearchHandlerCallback can read recommendData
 * when it builds the list.
 */
package com.evnelia.huapipi.original.myactivity;

import com.evnelia.huapipi.feed.model.page.UserPage;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

/**
 * The recommended users: the page goes to recommendData and message 1 follows; no answer is message 5.
 */
class RecommendCallback extends JsonResponseHandler {
	final SearchActivity activity;

	RecommendCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.handler.sendEmptyMessage(5);
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		UserPage page = ApiReportUtils.parseObject(response, UserPage.class, "http://api.paintapp.example/userinfo/rcmd");
		// A failed parse and a reply rejected by LegacyReply both end as message 5, like a network
		// failure, and recommendData keeps its old value.
		if (page != null && LegacyReply.ok(response)) {
			activity.recommendData = page;
			activity.handler.sendEmptyMessage(1);
		} else {
			activity.handler.sendEmptyMessage(5);
		}
	}
}
