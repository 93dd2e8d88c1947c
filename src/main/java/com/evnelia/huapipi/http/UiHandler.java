/*
 * Delivers decoded bitmaps on the thread whose looper it was created on.
 */
package com.evnelia.huapipi.http;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class UiHandler extends Handler {
	final ImageLoaderLocal owner;

	UiHandler(final ImageLoaderLocal owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(final Message msg) {
		final LoadResult result = (LoadResult) msg.obj;
		final ImageView imageView = result.view;
		final Bitmap bm = result.bitmap;
		final String path = result.url;

		// Sets the bitmap only while the view's tag still equals the loaded path, which drops
		// results for views that have since been given another path.
		if (imageView.getTag().toString().equals(path)) {
			imageView.setImageBitmap(bm);
		}
	}
}
