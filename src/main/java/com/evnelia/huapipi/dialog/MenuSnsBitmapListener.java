/*
 * Turns an image loaded by Universal Image Loader into the share thumbnail kept on MenuDialog.
 */
package com.evnelia.huapipi.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.evnelia.huapipi.util.BitmapUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class MenuSnsBitmapListener implements ImageLoadingListener {
	final MenuDialog dialog;

	MenuSnsBitmapListener(MenuDialog owner) {
		this.dialog = owner;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// Only completion assigns thumbnail, so after a failed or cancelled load it keeps its
		// previous value. getSNSBitmap receives the loaded bitmap together with the dialog's
		// context.
		dialog.thumbnail = BitmapUtils.getSNSBitmap(dialog.context, loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
