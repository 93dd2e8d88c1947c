/*
 * Calls statusChange(true) on the activity's recommend fragment when run, for posting to another
 * thread or a handler.
 */
package com.evnelia.huapipi.activity;

class RecommendListRefreshRunnable implements Runnable {
	final ThemeDetailActivity activity;

	RecommendListRefreshRunnable(ThemeDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.recommendFragment.statusChange(true);
	}
}
