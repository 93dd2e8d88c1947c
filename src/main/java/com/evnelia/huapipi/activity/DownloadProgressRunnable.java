/*
 * UI-thread step that writes download progress into the activity's progress dialog as prefix plus
 * percent. For example, percent 40 shows the prefix followed by "40%".
 */
package com.evnelia.huapipi.activity;

/**
 * 显示下载进度
 * 
 */
class DownloadProgressRunnable implements Runnable {
	private final int percent;
	private final String prefix;
	final ImageDownloadCallback callback;

	DownloadProgressRunnable(
			ImageDownloadCallback imagenDownloadCallback,
			String prefix, int percent) {
		callback = imagenDownloadCallback;
		this.prefix = prefix;
		this.percent = percent;
	}

	public void run() {
		callback.activity.progressDialog.setMessage(prefix + percent + "%");
	}
}
