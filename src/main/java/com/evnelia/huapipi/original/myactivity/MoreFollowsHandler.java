/*
 * Handles the answer to a request for a further page of followed users on the zone screen.
 * onSuccess parses the same response twice and changes shared state only when both parses succeed
 * and LegacyReply accepts the reply. followsLoader, followsList and the handler's people map
 * belong to ZoneActivity and its handler, which redraws on message 6.
 */
package com.evnelia.huapipi.original.myactivity;

import com.evnelia.huapipi.feed.FeedRef;
import com.evnelia.huapipi.feed.model.UserList;
import com.evnelia.huapipi.model.entity.fans.FansPage;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

import java.util.ArrayList;

/**
 * The next users this user follows: they are added to the shown ones; the users they name go to ZoneHandler.people, then message 6; no answer, message 9.
 */
class MoreFollowsHandler extends JsonResponseHandler {
	final ZoneActivity activity;

	MoreFollowsHandler(ZoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.handler.obtainMessage(9, "加载内容失败").sendToTarget();
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		// The text is read once as a FansPage for the rows and once as a UserList for the user
		// map. If either parse yields null, or the reply is rejected, nothing shared changes and
		// message 9 carries the failure text as msg.obj.
		FansPage page = ApiReportUtils.parseObject(response, FansPage.class, "http://api.paintzone.example/user/follows");
		UserList users = ApiReportUtils.parseObject(response, UserList.class, "http://api.paintzone.example/user/follows");
		if (page == null || users == null || !LegacyReply.ok(response)) {
			activity.handler.obtainMessage(9, "加载内容失败").sendToTarget();
			return;
		}
		// followsLoader always holds the newest page, while followsList only grows: after two
		// pages of 10 rows, followsList has 20 entries and followsLoader is the second page.
		activity.followsLoader = page;
		if (activity.followsList == null) {
			activity.followsList = new ArrayList<FeedRef>();
		}
		if (page.getRows() != null) {
			activity.followsList.addAll(page.getRows());
		}
		((ZoneHandler) activity.handler).people.putAll(users.getUserMap());
		// Message 6 goes out only after both the list and the people map are updated.
		activity.handler.sendEmptyMessage(6);
	}
}
