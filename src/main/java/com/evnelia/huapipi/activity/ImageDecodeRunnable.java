/*
 * Runs after a download finishes. It decodes the saved file scaled to the screen size and shows
 * it, and falls back to the default image when decoding fails.
 */
package com.evnelia.huapipi.activity;

import android.util.DisplayMetrics;

import com.evnelia.huapipi.util.ImageCache;
import com.easemob.util.ImageUtils;

class ImageDecodeRunnable implements Runnable {
	final ImageDownloadCallback callback;

	ImageDecodeRunnable(ImageDownloadCallback imagenDownloadCallback) {
		callback = imagenDownloadCallback;
	}

	public void run() {
		DisplayMetrics dm = new DisplayMetrics();
		callback.activity.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// The screen's pixel width and height bound the decode size; a null result below is
		// treated as a failed decode.
		callback.activity.bitmap = ImageUtils.decodeScaleImage(
				callback.activity.localPath, screenWidth, screenHeight);
		if (callback.activity.bitmap == null) {
			callback.activity.image
					.setImageResource(callback.activity.defaultImageRes);
		} else {
			callback.activity.image
					.setImageBitmap(callback.activity.bitmap);

			// Only a decoded bitmap is cached under its local path and sets shouldSetResult.
			ImageCache.getInstance().put(callback.activity.localPath,
					callback.activity.bitmap);
			callback.activity.shouldSetResult = true;
		}
		// The progress dialog is closed whether decoding worked or not.
		if (callback.activity.progressDialog != null) {
			callback.activity.progressDialog.dismiss();
		}
	}
}
