/*
 * Calls statusChange(true) on the activity's hot fragment when run, for posting to another thread
 * or a handler.
 */
package com.evnelia.huapipi.activity;

class HotListRefreshRunnable implements Runnable {
	final ThemeDetailActivity activity;

	HotListRefreshRunnable(ThemeDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.hotFragment.statusChange(true);
	}
}
