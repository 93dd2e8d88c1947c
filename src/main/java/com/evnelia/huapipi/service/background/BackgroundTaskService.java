/*
 * Saves PendingTask rows through an ORMLite DAO and runs them through a single-worker executor.
 * addTask saves the row and submits it at once. Each start schedules a TaskQueueWorker on a
 * one-thread scheduler, which resubmits stored tasks and deletes those that finish with 1. The
 * static instance and DAO are set in onCreate, and the executor is created in onStartCommand.
 * addTask relies on both having run. If either is still missing, the resulting exception makes it
 * return false.
 */
package com.evnelia.huapipi.service.background;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evnelia.huapipi.bean.PendingTask;
import com.evnelia.huapipi.db.AppDatabaseHelper;
import com.evnelia.huapipi.service.background.task.QueueTaskFour;
import com.evnelia.huapipi.service.background.task.QueueTaskOne;
import com.evnelia.huapipi.service.background.task.QueueTaskThree;
import com.evnelia.huapipi.service.background.task.QueueTaskTwo;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 提交的任务队列
 */
public class BackgroundTaskService extends Service {
	private static BackgroundTaskService instance;
	/**
	 * A single scheduler thread means two sweeps never run at once.
	 */
	private ScheduledExecutorService scheduler = Executors
			.newScheduledThreadPool(1);
	private LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();

	static RuntimeExceptionDao<PendingTask, Integer> queueGroupDao;
	ExecutorService executor;
	private ScheduledFuture<?> sweep;

	/**
	 * The task is saved before submission, so a submission that throws still returns false with
	 * the row already stored. The next sweep then picks that row up.
	 */
	public static synchronized boolean addTask(PendingTask task) {
		try {
			queueGroupDao.createOrUpdate(task);
			Callable<Integer> queueTask = createTask(task);
			instance.executor.submit(queueTask);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Maps types 1 to 4 to their task classes. Any other type gives null, which makes a later
	 * executor submit throw NullPointerException.
	 */
	static Callable<Integer> createTask(PendingTask task) {
		if (task.getType() == 1)
			return new QueueTaskOne(task);
		else if (task.getType() == 2)
			return new QueueTaskTwo(task);
		else if (task.getType() == 3)
			return new QueueTaskThree(task);
		else if (task.getType() == 4)
			return new QueueTaskFour(task);
		else
			return null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service only runs when started.
		return null;

	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Static fields let the static addTask and TaskQueueWorker reach this service and the DAO
		// without holding a reference.
		instance = this;
		queueGroupDao = AppDatabaseHelper.getHelper(getApplicationContext())
				.getQueueGroupDao();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final TaskQueueWorker infoProcessor = new TaskQueueWorker(this);

		// The first sweep runs after 2 seconds. Each later sweep starts 600 seconds after the
		// previous one ends, so a sweep that waits on slow tasks delays the next one. A new start
		// replaces the running schedule.
		if (sweep != null)
			sweep.cancel(false);
		sweep = scheduler.scheduleWithFixedDelay(infoProcessor, 2, 600,
				TimeUnit.SECONDS);

		// The executor is created once and kept across restarts. With one core and max thread and
		// an unbounded queue, submitted tasks run one at a time in submission order and are never
		// rejected for capacity.
		if (executor == null)
		executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
				taskQueue);

		return super.onStartCommand(intent, flags, startId);

	}
}
