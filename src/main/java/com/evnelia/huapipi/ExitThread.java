/*
 * Prepares a Looper on this new thread, has ActivityStack exit, then loops so the thread keeps
 * processing messages.
 */
package com.evnelia.huapipi;

import android.os.Looper;

import com.evnelia.huapipi.activitystack.ActivityStack;

class ExitThread extends Thread {

	final ExitHandler tracker;

	ExitThread(ExitHandler tracker) {
		this.tracker = tracker;
	}

	@Override
	public void run() {
		Looper.prepare();
		ActivityStack.getInstance().exit();
		Looper.loop();
	}
}
