/*
 * Handles the server's reply to the group-quit request sent from HXChatActivity. If the request
 * itself fails, it queues a type 2 pending task so BackgroundTaskService can retry later. A reply
 * is parsed here and then checked on the UI thread by AddLeaveTaskRunnable, which queues the same
 * kind of task when the server reports no success.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.bean.PendingTask;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.service.background.BackgroundTaskService;
import com.pipi.android.api.ApiResult;

class AddLeaveTaskCallback extends JsonResponseHandler {
	
	final HXChatActivity activity;

	AddLeaveTaskCallback(HXChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable e, String rst) {
		super.onFailure(e, rst);
		PendingTask task = new PendingTask();
		task.setGroupId(activity.toChatId);
		// The id is the current time in milliseconds as text, and on this path the task carries
		// only the string user id.
		task.setId(System.currentTimeMillis() + "");
		task.setStatus(0);
		task.setType(2); // 退群任务
		task.setUserId(AppState.userId + "");
		BackgroundTaskService.addTask(task);
	}

	@Override
	public void onSuccess(String rst) {
		super.onSuccess(rst);
		final ApiResult response = ApiReportUtils.parseObject(rst, ApiResult.class, ApiUrls.groupQuitUrl);
		activity.runOnUiThread(new AddLeaveTaskRunnable(this, response));
	}
}
