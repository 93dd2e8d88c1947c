/*
 * Looper-side dispatcher: each message moves one queued task into the thread pool and then waits
 * for a permit.
 */
package com.evnelia.huapipi.http;

import android.os.Handler;
import android.os.Message;

class PoolHandler extends Handler {
	final LoaderThread thread;

	PoolHandler(final LoaderThread thread) {
		this.thread = thread;
	}

	@Override
	public void handleMessage(final Message msg) {
		/* 去除一个任务，通过线程池执行 */
		thread.loader.threadPool.execute(thread.loader.takeTask());
		try {
			// When all permits are taken this blocks the looper, so further tasks stay in
			// taskQueue until a LoadTask releases one.
			thread.loader.poolSemaphore.acquire();
		} catch (final InterruptedException e) {
		}
	}

}
