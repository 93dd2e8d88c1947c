/*
 * Parses the theme list reply into the activity's themeLoader and posts message 28 when the result
 * succeeds. An unsuccessful result or a network failure posts message 29.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.feed.FollowList;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class  ThemeListResponseHandler extends JsonResponseHandler{
	
	final ThemeActivity activity;
	
	ThemeListResponseHandler(ThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.handler.sendEmptyMessage(29);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		// themeLoader is replaced before the check, and message 28 then reads its rows, so this
		// order is needed.
		activity.themeLoader = ((FollowList) ApiReportUtils.parseObject(content, FollowList.class,"http://api.sketchapp.example/tag/rich/list"));
		if (activity.themeLoader.isSuccess())
			activity.handler.sendEmptyMessage(28);
		else
			activity.handler.sendEmptyMessage(29);
	}

}
