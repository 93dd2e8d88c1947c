/*
 * Parses the reply as a WorkListBean kept on dialog.activityInfo. Only a success with rows points
 * activities at that row list and posts 1. Nothing else changes the grid, and failures are not
 * overridden here.
 */
package com.evnelia.huapipi.dialog;

import com.evnelia.huapipi.bean.WorkListBean;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

/**
 * Answer to the activity list: its rows become the dialog's activities and message 1 shows them.
 * A refusal, an empty list or a failed request leaves the grid empty.
 */
class SendContentResponseHandler extends JsonResponseHandler {
	final SendContentDialog dialog;

	SendContentResponseHandler(SendContentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		// activityInfo is stored whatever the outcome.
		dialog.activityInfo = ApiReportUtils.parseObject(content, WorkListBean.class,
				"http://api.sketchapp.example/activity/list");
		if (dialog.activityInfo.isSuccess() && CollectionUtils.isNotEmpty(dialog.activityInfo.getRows())) {
			// The row list is shared with the adapter built for message 1, not copied.
			dialog.activities = dialog.activityInfo.getRows();
			dialog.handler.sendEmptyMessage(1);
		}
	}
}
