/*
 * Parses the contact reply into a FeedList kept on the activity, appends its rows to fanList and
 * its data to followList, then posts 28. An empty user list or an unsuccessful reply posts 29
 * instead, and a failed request posts 4.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.feed.FeedList;
import com.evnelia.huapipi.original.asny.HttpResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class ContactResponseHandler extends HttpResponseHandler {
	final ContactActivity activity;

	ContactResponseHandler(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.handler.sendEmptyMessage(4);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		// The parsed reply is stored on the activity as listAdapter, so it can still be read after
		// this call.
		activity.listAdapter = ApiReportUtils.parseObject(content,
				FeedList.class, "http://api.sketchapp.example/user/");
		if (activity.listAdapter.isSuccess()) {
			if (CollectionUtils.isNotEmpty(activity.listAdapter.getUsers())) {
				// Rows are optional, while followList is filled from gettDatas whenever users are
				// present.
				if (CollectionUtils.isNotEmpty(activity.listAdapter.getRows()))
					activity.fanList.addAll(activity.listAdapter.getRows());
				activity.followList.addAll(activity.listAdapter.gettDatas());
				activity.handler.sendEmptyMessage(28);
			} else {
				activity.handler.sendEmptyMessage(29);
			}
		} else {
			activity.handler.sendEmptyMessage(29);
		}
	}
}
