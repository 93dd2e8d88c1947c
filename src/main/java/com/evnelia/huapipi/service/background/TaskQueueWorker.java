/*
 * One sweep over stored PendingTasks for AppState.userId. Each task is rebuilt, submitted to the
 * service executor and awaited in turn, and its row is deleted only when the result is 1. Other
 * rows stay for the next sweep. The scheduler calls run on its own thread, so waiting here delays
 * the next sweep.
 */
package com.evnelia.huapipi.service.background;

import com.evnelia.huapipi.bean.PendingTask;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.db.DaoQueries;
import com.evnelia.huapipi.original.utils.CollectionUtils;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

class TaskQueueWorker extends Thread {
	final BackgroundTaskService service; 
	TaskQueueWorker(BackgroundTaskService service) {
		super();
		this.service = service;
	}
	@Override
	public void run() {
		try {
			if (CollectionUtils.isNotEmpty(DaoQueries.selGroupUserId(
					BackgroundTaskService.queueGroupDao, AppState.userId))) {
				List<PendingTask> taskList = DaoQueries.selGroupUserId(
						BackgroundTaskService.queueGroupDao, AppState.userId);
				// The list from the second query is what the loop uses.
				for (PendingTask item : taskList) {
					Callable<Integer> queueTask = BackgroundTaskService.createTask(item);
					Future<?> future = service.executor.submit(queueTask);
					// get blocks until the task ends. A task exception, a null task or a null
					// result throws here, and the outer catch ends the whole sweep, leaving later
					// rows untouched.
					Integer result = (Integer) future.get();
					if (result == 1) {
						BackgroundTaskService.queueGroupDao.delete(item);
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
