/*
 * Caches one grid cell's image view, with its owning ImageGridAdapter.
 */
package com.evnelia.huapipi.adapter;

import android.widget.ImageView;

/**
 * 图片adapter holder
 *
 */

class ImageGridHolder {
	ImageView image;

	final ImageGridAdapter owner;

	ImageGridHolder(ImageGridAdapter owner) {
		this.owner = owner;
	}
}
