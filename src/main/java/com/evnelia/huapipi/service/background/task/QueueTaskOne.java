package com.evnelia.huapipi.service.background.task;

import com.easemob.chat.EMGroupManager;
import com.evnelia.huapipi.bean.PendingTask;

import java.util.concurrent.Callable;

/**
 * Type 1: leaves the chat group again. Returns 1 when it worked, 0 to keep the task for the next
 * sweep.
 */
public class QueueTaskOne implements Callable<Integer> {
	private final PendingTask task;

	public QueueTaskOne(PendingTask task) {
		this.task = task;
	}

	@Override
	public Integer call() {
		try {
			EMGroupManager.getInstance().exitFromGroup(task.getGroupId());
			return 1;
		} catch (Exception e) {
			return 0;
		}
	}
}
