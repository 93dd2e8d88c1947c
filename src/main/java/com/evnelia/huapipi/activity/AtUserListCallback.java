/*
 * Follow-list reply handler for AtUserListActivity: the parsed FeedList is kept in the activity's
 * adapter field, its rows go to follows and its gettDatas to fans, and then 28 asks for a redraw.
 * A non-success reply or a network failure sends 2.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.feed.FeedList;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class AtUserListCallback extends JsonResponseHandler {
	final AtUserListActivity activity;

	AtUserListCallback(AtUserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.handler.sendEmptyMessage(2);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		activity.adapter = ApiReportUtils.parseObject(content, FeedList.class, "http://api.sketchapp.example/user/follows");
		if (activity.adapter.isSuccess()) {
			// An empty getUsers sends 29 and appends nothing, even if the other lists hold
			// entries.
			if (CollectionUtils.isNotEmpty(activity.adapter.getUsers())) {
				// Rows are appended only when present, while gettDatas is appended without a
				// check.
				if (CollectionUtils.isNotEmpty(activity.adapter.getRows()))
					activity.follows.addAll(activity.adapter.getRows());
				activity.fans.addAll(activity.adapter.gettDatas());
				activity.handler.sendEmptyMessage(28);
			} else {
				activity.handler.sendEmptyMessage(29);
			}
		} else {
			activity.handler.sendEmptyMessage(2);
		}
	}
}
