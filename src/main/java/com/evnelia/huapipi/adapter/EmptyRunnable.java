/*
 * Runnable whose run does nothing; it holds a reference to its DownloadCallback.
 */
package com.evnelia.huapipi.adapter;

class EmptyRunnable implements Runnable {
	final DownloadCallback callback;

	EmptyRunnable(final DownloadCallback callback) {
		this.callback = callback;
	}

	public void run() {
	}
}
