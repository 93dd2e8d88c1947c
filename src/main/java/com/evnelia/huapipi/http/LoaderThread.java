/*
 * Background thread that owns the looper on which PoolHandler dispatches load tasks.
 */
package com.evnelia.huapipi.http;

import android.annotation.SuppressLint;
import android.os.Looper;

class LoaderThread extends Thread {
	final ImageLoaderLocal loader;

	LoaderThread(final ImageLoaderLocal loader) {
		this.loader = loader;
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void run() {
		// The looper must be prepared before the handler is created, so that PoolHandler binds to
		// this thread.
		Looper.prepare();
		loader.poolHandler = new PoolHandler(this);
		// Signals addTask only after poolHandler is assigned, so a waiting caller sees a usable
		// handler.
		loader.poolReady.release();
		Looper.loop();
	}
}
