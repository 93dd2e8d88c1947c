/*
 * UI-thread step run after a failed image download: it closes the progress dialog and shows the
 * activity's default image instead.
 */
package com.evnelia.huapipi.activity;

/**
 * 显示下载失败
 * 
 */
class DownloadFailedRunnable implements Runnable {
	final ImageDownloadCallback callback;

	DownloadFailedRunnable(ImageDownloadCallback imagenDownloadCallback) {
		callback = imagenDownloadCallback;
	}

	public void run() {
		callback.activity.progressDialog.dismiss();
		callback.activity.image
				.setImageResource(callback.activity.defaultImageRes);
	}
}
