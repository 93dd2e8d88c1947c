/*
 * Handles a repeated recommended-users request. The page is kept apart in recommendMoreData
 * because SearchHandlerCallback, on message 2, compares the row count already in recommendData
 * with the new one before replacing it.
 */
package com.evnelia.huapipi.original.myactivity;

import com.evnelia.huapipi.feed.model.page.UserPage;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

/**
 * The recommended users again: the page goes to recommendMoreData and message 2 follows; no answer is message 5.
 */
class RefreshRecommendCallback extends JsonResponseHandler {
	final SearchActivity activity;

	RefreshRecommendCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.handler.sendEmptyMessage(5);
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		UserPage page = ApiReportUtils.parseObject(response, UserPage.class, "http://api.paintapp.example/userinfo/rcmd");
		// A bad parse or a rejected reply sends message 5 and leaves recommendMoreData untouched,
		// so no message 2 follows.
		if (page != null && LegacyReply.ok(response)) {
			activity.recommendMoreData = page;
			activity.handler.sendEmptyMessage(2);
		} else {
			activity.handler.sendEmptyMessage(5);
		}
	}
}
