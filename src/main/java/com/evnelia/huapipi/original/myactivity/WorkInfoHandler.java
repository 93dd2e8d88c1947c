/*
 * Handles the answer for the first page of a ZoneActivity's works. It stores the page on the
 * activity and posts to the activity's handler, where message 3 draws the works only when the
 * works tab is current.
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
 * The first page of the user's works: workItems take the place of the shown ones, their users go to workCache, then message 3; no answer, message 9.
 */
class WorkInfoHandler extends JsonResponseHandler {
	final ZoneActivity activity;

	WorkInfoHandler(ZoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.handler.obtainMessage(9, "加载内容失败").sendToTarget();
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		DynamicFeed page = ApiReportUtils.parseObject(response, DynamicFeed.class, "http://api.paintzone.example/paintings/list/tracing");
		// A parse failure and a refused answer both end in message 9 with the same failure text.
		if (page == null || !LegacyReply.ok(response)) {
			activity.handler.obtainMessage(9, "加载内容失败").sendToTarget();
			return;
		}
		activity.workPageInfo = page;
		// A new list replaces the old one instead of being cleared, so an adapter built over the
		// old list keeps its items until message 3 builds a new one.
		activity.workItems = new ArrayList<Dynamic>();
		// workCache is created once and after that is only added to, so users from earlier answers
		// stay in it.
		if (activity.workCache == null) {
			activity.workCache = new HashMap<Integer, UserInfo2>();
		}
		if (page.getRows() != null) {
			activity.workItems.addAll(page.getRows());
		}
		activity.workCache.putAll(page.getUserMap());
		activity.handler.sendEmptyMessage(3);
	}
}
