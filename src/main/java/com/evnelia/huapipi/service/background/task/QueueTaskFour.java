package com.evnelia.huapipi.service.background.task;

import com.easemob.chat.EMGroupManager;
import com.evnelia.huapipi.bean.PendingTask;

import java.util.concurrent.Callable;

/**
 * Type 4: removes the task's user from the chat group again. Returns 1 when it worked, 0 to keep
 * the task.
 */
public class QueueTaskFour implements Callable<Integer> {
	private final PendingTask task;

	public QueueTaskFour(PendingTask task) {
		this.task = task;
	}

	@Override
	public Integer call() {
		try {
			EMGroupManager.getInstance().removeUserFromGroup(task.getGroupId(), task.getUserId());
			return 1;
		} catch (Exception e) {
			return 0;
		}
	}
}
