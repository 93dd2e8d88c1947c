/*
 * Calls statusChange(true) on the activity's latest fragment when run, for posting to another
 * thread or a handler.
 */
package com.evnelia.huapipi.activity;

class LatestListRefreshRunnable implements Runnable {
	final ThemeDetailActivity activity;

	LatestListRefreshRunnable(ThemeDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.latestFragment.statusChange(true);
	}
}
