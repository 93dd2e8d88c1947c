/*
 * Process-wide bitmap cache: a lazily created singleton around a BitmapLruCache whose byte budget
 * is one eighth of the VM's maximum heap.
 */
package com.evnelia.huapipi.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 缓存工具类，为图片缓存提供了一套统一的设置接口。
 */
public class ImageCache {
	private static ImageCache instance = null;
	private LruCache<String, Bitmap> cache;

	private ImageCache() {
		this.cache = null;
		// 使用最大可用内存的1/8作为缓存
		this.cache = new BitmapLruCache(this,
				(int) (Runtime.getRuntime().maxMemory() / 8));
	}

	/**
	 * synchronized so that concurrent first calls create one instance.
	 */
	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	public Bitmap get(String key) {
		return this.cache.get(key);
	}

	/**
	 * Returns the bitmap previously stored under key, or null.
	 */
	public Bitmap put(String key, Bitmap value) {
		return this.cache.put(key, value);
	}
}
