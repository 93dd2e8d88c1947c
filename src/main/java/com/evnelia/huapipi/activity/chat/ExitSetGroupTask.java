/*
 * Leaves the Easemob group identified by activity.chatId through exitFromGroup. On
 * EaseMobException it prints the stack trace and queues a pending type-1 task for that chatId with
 * BackgroundTaskService. Unlike ExitGroupTask, it does not finish the activity.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.bean.PendingTask;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.service.background.BackgroundTaskService;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

class ExitSetGroupTask implements Runnable {

	ExitSetGroupTask(SetYuCGroupUsesrInfoActivty talkcgroupusesrinfoactivty) {
		activity = talkcgroupusesrinfoactivty;
	}

	public void run() {
		try {
			EMGroupManager.getInstance().exitFromGroup(activity.chatId);
		} catch (EaseMobException e1) {
			e1.printStackTrace();
			PendingTask task = new PendingTask();
			task.setId(System.currentTimeMillis() + "");
			task.setType(1);
			// chatId is stored as the task's group id.
			task.setGroupId(activity.chatId);
			task.setUserId(AppState.userId + "");
			task.setStatus(0);
			task.setUid(AppState.userId);
			BackgroundTaskService.addTask(task);
		}
	}

	final SetYuCGroupUsesrInfoActivty activity;
}
