/*
 * LRU bitmap cache whose size is counted in bytes, matching the byte budget ImageLoaderLocal
 * passes as maxSize.
 */
package com.evnelia.huapipi.http;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapCache extends LruCache<String, Bitmap> {
	final ImageLoaderLocal owner;

	BitmapCache(final ImageLoaderLocal owner, final int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	@Override
	protected int sizeOf(final String key, final Bitmap value) {

		// Bytes per row times rows. For example, a 1000×800 ARGB_8888 bitmap has 4000-byte rows
		// and counts as 3,200,000 bytes.
		return value.getRowBytes() * value.getHeight();
	};

}
