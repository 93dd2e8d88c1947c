/*
 * Handles the answer to a nickname search from SearchActivity. searchData is assigned before
 * message 3 is sent, so SearchHandlerCallback finds the new page there.
 */
package com.evnelia.huapipi.original.myactivity;

import com.evnelia.huapipi.feed.model.page.UserPage;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

/**
 * The users found by nickname: the page goes to searchData and message 3 follows; no answer is message 5.
 */
class SearchCallback extends JsonResponseHandler {
	final SearchActivity activity;

	SearchCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.handler.sendEmptyMessage(5);
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		UserPage page = ApiReportUtils.parseObject(response, UserPage.class, "http://user.paintapp.example/userinfo/search");
		// A null parse or a reply that LegacyReply rejects sends message 5, like a network
		// failure, and searchData keeps the previous results.
		if (page != null && LegacyReply.ok(response)) {
			activity.searchData = page;
			activity.handler.sendEmptyMessage(3);
		} else {
			activity.handler.sendEmptyMessage(5);
		}
	}
}
