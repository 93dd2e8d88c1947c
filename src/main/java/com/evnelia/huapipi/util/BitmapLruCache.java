/*
 * Bitmap LRU cache that is sized in bytes: each entry weighs as much as its pixel buffer, so
 * maxSize is a byte budget.
 */
package com.evnelia.huapipi.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
	final ImageCache owner;

	BitmapLruCache(ImageCache owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		// Row bytes times height gives the buffer size, e.g. a 160x160 ARGB_8888 bitmap has 640
		// row bytes and so weighs 102400.
		int size = bitmap.getRowBytes();
		return size * bitmap.getHeight();
	}
}
