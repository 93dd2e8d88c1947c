/*
 * Message payload carrying a decoded bitmap, its target view and its path from the loader to
 * UiHandler.
 */
package com.evnelia.huapipi.http;

import android.graphics.Bitmap;
import android.widget.ImageView;

class LoadResult {
	Bitmap bitmap;
	ImageView view;
	String url;
	final ImageLoaderLocal owner;

	LoadResult(final ImageLoaderLocal owner) {
		this.owner = owner;
	}
}
