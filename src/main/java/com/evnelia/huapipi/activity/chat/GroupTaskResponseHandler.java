/*
 * Handles the reply to a group-quit request sent from HxJoinGroupActivity, in the same way as
 * DeleteGroupResponseHandler. A transport failure queues a pending type-2 task for groupId at
 * once. A reply is parsed against groupQuitUrl and passed to GroupTaskRetryRunnable on the UI
 * thread, which queues the same task only if the server reports failure.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.bean.PendingTask;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.service.background.BackgroundTaskService;
import com.pipi.android.api.ApiResult;

class GroupTaskResponseHandler extends JsonResponseHandler {

	GroupTaskResponseHandler(HxJoinGroupActivity hxjoingroupactivity,
			String s) {
		activity = hxjoingroupactivity;
		groupId = s;
	}

	public void onFailure(Throwable throwable, String s) {
		super.onFailure(throwable, s);
		PendingTask task = new PendingTask();
		task.setGroupId(groupId);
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
		activity.runOnUiThread(new GroupTaskRetryRunnable(this, apiresult,
				groupId));
	}

	private final String groupId;
	final HxJoinGroupActivity activity;
}
