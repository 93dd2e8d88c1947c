/*
 * Download callback for the big-image screen. Each event is passed to the UI thread as a runnable:
 * an error shows the default image, progress updates the dialog, and success decodes the file.
 */
package com.evnelia.huapipi.activity;

import com.easemob.EMCallBack;

import java.io.File;

class ImageDownloadCallback implements EMCallBack {
	
	final ShowBigImageActivity activity;

	ImageDownloadCallback(ShowBigImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int error, String msg) {
		// Any file left at localPath after an error is deleted before the failure is shown.
		File file = new File(activity.localPath);
		if (file.exists() && file.isFile())
			file.delete();
		activity.runOnUiThread(new DownloadFailedRunnable(this));
	}

	@Override
	public void onProgress(int progress, String status) {
		// The progress prefix is read from a string resource by its numeric id.
		String progressStr = activity.getResources().getString(2131230775);
		activity.runOnUiThread(new DownloadProgressRunnable(this, progressStr,
				progress));
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(new ImageDecodeRunnable(this));

	}
}
