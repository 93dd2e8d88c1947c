/*
 * Appends a further page of the user's own posts to ZoneActivity's talk state. Parsing, the
 * LegacyReply check and every update run in onSuccess. talkPageInfo, talkItems and talkCache are
 * fields of the activity, which its handler reads on message 4.
 */
package com.evnelia.huapipi.original.myactivity;

import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.feed.model.DynamicFeed;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The next, older posts: talkItems are added to the shown ones, their users go to talkCache, then message 4; no answer, message 9.
 */
class MoreTalkHandler extends JsonResponseHandler {
	final ZoneActivity activity;

	MoreTalkHandler(ZoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.handler.obtainMessage(9, "加载内容失败").sendToTarget();
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		DynamicFeed page = ApiReportUtils.parseObject(response, DynamicFeed.class, "http://api.paintzone.example/dynamic/my");
		if (page == null || !LegacyReply.ok(response)) {
			activity.handler.obtainMessage(9, "加载内容失败").sendToTarget();
			return;
		}
		// talkPageInfo points at the latest page, while talkItems keeps every page appended in
		// arrival order.
		activity.talkPageInfo = page;
		// Either collection may still be null if no first page was loaded, so each one is created
		// on demand here.
		if (activity.talkItems == null) {
			activity.talkItems = new ArrayList<Dynamic>();
		}
		if (activity.talkCache == null) {
			activity.talkCache = new HashMap<Integer, UserInfo2>();
		}
		if (page.getRows() != null) {
			activity.talkItems.addAll(page.getRows());
		}
		// putAll overwrites entries with the same user id, so a user seen on two pages keeps the
		// later page's data.
		activity.talkCache.putAll(page.getUserMap());
		activity.handler.sendEmptyMessage(4);
	}
}
