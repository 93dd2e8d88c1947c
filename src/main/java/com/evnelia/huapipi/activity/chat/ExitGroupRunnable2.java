/*
 * Leaves the chat SDK group for the current chat id. If the SDK throws, it logs the error and
 * queues a type 1 pending task, so BackgroundTaskService can complete the exit later.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.bean.PendingTask;
import com.evnelia.huapipi.service.background.BackgroundTaskService;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

class ExitGroupRunnable2 implements Runnable {
	
	final HXChatActivity activity;

	ExitGroupRunnable2(HXChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			EMGroupManager.getInstance().exitFromGroup(activity.toChatId);
		} catch (EaseMobException e) {
			e.printStackTrace();
			
			PendingTask task = new PendingTask();
			
			task.setGroupId(activity.toChatId);
			// The id is the current time in milliseconds as text, and the task keeps both the
			// numeric uid and its string form.
			task.setId(System.currentTimeMillis() + "");
			task.setStatus(0);
			task.setType(1); // 退群任务
			task.setUid(AppState.userId);
			task.setUserId(AppState.userId + "");
			
			BackgroundTaskService.addTask(task);
		}
	}
}
