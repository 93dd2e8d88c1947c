/*
 * Parses a next-page reply into ApiResponse<GroupInfo> and appends successful rows to
 * ChatGroupActivity.groups. It then signals ChatGroupHandler: 3 after appending, 8 when the page
 * is empty, and 4 on failure.
 */
package com.evnelia.huapipi.activity.chat;

import com.alibaba.fastjson.TypeReference;
import com.evnelia.huapipi.model.GroupInfo;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.pipi.android.api.ApiResponse;

/**
 * The next page of the channel's groups: appended to what is listed.
 */
class MoreGroupResponseHandler extends JsonResponseHandler {
	final ChatGroupActivity activity;

	MoreGroupResponseHandler(ChatGroupActivity activity) {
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
		ApiResponse<GroupInfo> response = ApiReportUtils.parseObject(content,
				new TypeReference<ApiResponse<GroupInfo>>() {
				}, "http://api.sketchhub.example/group/list");
		if (!response.isSuccess()) {
			activity.handler.sendEmptyMessage(4);
		} else if (CollectionUtils.isNotEmpty(response.getRows())) {
			// This handler does not create groups and relies on the first-page load having done
			// so. Appending to the same list object lets the existing adapter pick up the rows on
			// notify.
			activity.groups.addAll(response.getRows());
			activity.handler.sendEmptyMessage(3);
		} else {
			// With groups already listed, code 8 shows the no-more toast and leaves the list
			// visible.
			activity.handler.sendEmptyMessage(8);
		}
	}
}
