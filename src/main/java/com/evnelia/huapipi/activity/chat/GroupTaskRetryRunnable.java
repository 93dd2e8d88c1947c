/*
 * Runs on the UI thread with a parsed group-quit result. When the result is not a success, it
 * queues a pending type-2 task for groupId with BackgroundTaskService, the same task
 * GroupTaskResponseHandler queues on a transport failure.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.bean.PendingTask;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.service.background.BackgroundTaskService;
import com.pipi.android.api.ApiResult;

class GroupTaskRetryRunnable implements Runnable {

	GroupTaskRetryRunnable(GroupTaskResponseHandler grouptaskresponsehandler,
			ApiResult apiresult, String s) {
		outer = grouptaskresponsehandler;
		result = apiresult;
		groupId = s;
	}

	public void run() {
		if (!result.isSuccess()) {
			PendingTask task = new PendingTask();
			task.setGroupId(groupId);
			task.setId(System.currentTimeMillis() + "");
			task.setStatus(0);
			task.setType(2);
			task.setUid(AppState.userId);
			task.setUserId(AppState.userId + "");
			BackgroundTaskService.addTask(task);
		}
	}

	private final ApiResult result;
	private final String groupId;
	final GroupTaskResponseHandler outer;
}
