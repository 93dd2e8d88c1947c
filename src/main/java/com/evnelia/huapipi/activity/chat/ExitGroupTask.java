/*
 * Leaves and deletes the activity's Easemob group through EMGroupManager. If that throws
 * EaseMobException, it queues a pending type-3 task with the same groupId for
 * BackgroundTaskService. The activity is finished in either case.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.bean.PendingTask;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.service.background.BackgroundTaskService;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

class ExitGroupTask implements Runnable {

	ExitGroupTask(GroupInfoCallback2 callback) {
		outer = callback;
	}

	public void run() {
		// Delete group
		try {
			EMGroupManager.getInstance().exitAndDeleteGroup(this.outer.activity.groupId);
		} catch (EaseMobException e) {
			PendingTask task = new PendingTask();
			task.setId(System.currentTimeMillis() + "");
			task.setType(3);
			task.setGroupId(outer.activity.groupId);
			task.setUserId(AppState.userId + "");
			task.setStatus(0);
			task.setUid(AppState.userId);
			BackgroundTaskService.addTask(task);
		}
		// This runs after both outcomes, so a failed exit still closes the screen.
		this.outer.activity.finish();
	}

	final GroupInfoCallback2 outer;
}
