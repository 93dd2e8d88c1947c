/*
 * Handles the reply to a group user update request. A failed request shows the no-connection
 * toast. A reply is parsed into an ApiResult and handed to a GroupsSetResultTask, which runs on
 * the activity's UI thread.
 */
package com.evnelia.huapipi.activity.chat;

import org.apache.http.Header;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class GroupsSetResponseHandler extends JsonResponseHandler {
	final GroupsSetActivity activity;

	GroupsSetResponseHandler(GroupsSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable e, String content) {
		super.onFailure(e, content);
		ToastHelper.nowifiToast(activity.noWifiToast, activity);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		// The URL is passed to ApiReportUtils.parseObject together with the body. Only the UI work
		// that follows is posted to the activity's thread.
		final ApiResult response = ApiReportUtils.parseObject(content, ApiResult.class, ApiUrls.groupUserUpdateUrl);
		activity.runOnUiThread(new GroupsSetResultTask(this, response));
	}
}
