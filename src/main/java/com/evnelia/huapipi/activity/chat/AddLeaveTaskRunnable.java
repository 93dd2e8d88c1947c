/*
 * Runs on the UI thread after the quit reply has been parsed, and queues a type 2 pending task
 * only when the result is not a success.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.bean.PendingTask;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.service.background.BackgroundTaskService;
import com.pipi.android.api.ApiResult;

class AddLeaveTaskRunnable implements Runnable {
	final AddLeaveTaskCallback owner;
	private final ApiResult response;

	AddLeaveTaskRunnable(AddLeaveTaskCallback owner, ApiResult response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run() {
		if (!response.isSuccess()) {
			PendingTask task = new PendingTask();
			task.setGroupId(owner.activity.toChatId);
			task.setId(System.currentTimeMillis() + "");
			task.setStatus(0);
			task.setType(2); // 退群任务
			// Unlike the failure path in AddLeaveTaskCallback, this task carries the numeric uid
			// as well as its string form.
			task.setUid(AppState.userId);
			task.setUserId(AppState.userId + "");
			BackgroundTaskService.addTask(task);
		}
	}
}
