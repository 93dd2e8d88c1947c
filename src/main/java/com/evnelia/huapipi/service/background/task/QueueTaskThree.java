package com.evnelia.huapipi.service.background.task;

import com.easemob.chat.EMGroupManager;
import com.evnelia.huapipi.bean.PendingTask;

import java.util.concurrent.Callable;

/**
 * Type 3: leaves and deletes the chat group again. Returns 1 when it worked, 0 to keep the task.
 */
public class QueueTaskThree implements Callable<Integer> {
	private final PendingTask task;

	public QueueTaskThree(PendingTask task) {
		this.task = task;
	}

	@Override
	public Integer call() {
		try {
			EMGroupManager.getInstance().exitAndDeleteGroup(task.getGroupId());
			return 1;
		} catch (Exception e) {
			return 0;
		}
	}
}
