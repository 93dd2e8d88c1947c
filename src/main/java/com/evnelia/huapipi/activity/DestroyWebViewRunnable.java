/*
 * Destroys the activity's web view and drops the reference to it; DestroyWebViewTask runs this on
 * the UI thread.
 */
package com.evnelia.huapipi.activity;

class DestroyWebViewRunnable implements Runnable {
	final DestroyWebViewTask task;

	DestroyWebViewRunnable(DestroyWebViewTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.webView.destroy();
		task.activity.webView = null;
	}
}
