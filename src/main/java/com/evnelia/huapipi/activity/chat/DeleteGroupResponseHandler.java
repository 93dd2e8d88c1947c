/*
 * Handles the reply to a group-quit request for SetYuCGroupUsesrInfoActivty. A transport failure
 * queues a pending type-2 task for groupId with BackgroundTaskService at once. A reply is parsed
 * against groupQuitUrl and handed to DeleteGroupRetryRunnable on the UI thread, which queues the
 * same task when the server reports failure.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.bean.PendingTask;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.service.background.BackgroundTaskService;
import com.pipi.android.api.ApiResult;

class DeleteGroupResponseHandler extends JsonResponseHandler {

	DeleteGroupResponseHandler(SetYuCGroupUsesrInfoActivty talkcgroupusesrinfoactivty,
			String s) {
		activity = talkcgroupusesrinfoactivty;
		groupId = s;
	}

	public void onFailure(Throwable throwable, String s) {
		super.onFailure(throwable, s);
		PendingTask task = new PendingTask();
		task.setGroupId(groupId);
		// The current time in milliseconds, as text, becomes the task id; status 0 and type 2
		// match what DeleteGroupRetryRunnable queues.
		task.setId(System.currentTimeMillis() + "");
		task.setStatus(0);
		task.setType(2);
		task.setUserId(AppState.userId + "");
		task.setUid(AppState.userId);
		BackgroundTaskService.addTask(task);
	}

	public void onSuccess(String s) {
		super.onSuccess(s);
		ApiResult apiresult = ApiReportUtils.parseObject(s,
				ApiResult.class, ApiUrls.groupQuitUrl);
		activity.runOnUiThread(new DeleteGroupRetryRunnable(this, apiresult,
				groupId));
	}

	private final String groupId;
	final SetYuCGroupUsesrInfoActivty activity;
}
