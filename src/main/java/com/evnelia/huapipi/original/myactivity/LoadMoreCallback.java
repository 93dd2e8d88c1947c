/*
 * Fetches the next page of a nickname search. The parsed page is stored in searchMoreData before
 * message 4 is sent, so the handler reads the new page from the activity. A network failure, a bad
 * body or a nonzero code sends message 5 with no data.
 */
package com.evnelia.huapipi.original.myactivity;

import com.evnelia.huapipi.feed.model.page.UserPage;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

/**
 * The next users found by nickname: the page goes to searchMoreData and message 4 follows; no answer is message 5.
 */
class LoadMoreCallback extends JsonResponseHandler {
	final SearchActivity activity;

	LoadMoreCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.handler.sendEmptyMessage(5);
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		UserPage page = ApiReportUtils.parseObject(response, UserPage.class, "http://user.paintapp.example/userinfo/search");
		if (page != null && LegacyReply.ok(response)) {
			activity.searchMoreData = page;
			activity.handler.sendEmptyMessage(4);
		} else {
			activity.handler.sendEmptyMessage(5);
		}
	}
}
