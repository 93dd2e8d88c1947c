/*
 * Holds a grid cell's ImageView so it is found only once.
 */
package com.evnelia.huapipi.adapter;

import android.widget.ImageView;

class ImageGridHolder3 {
	ImageView image;
	final ImageGridAdapter4 adapter;

	ImageGridHolder3(ImageGridAdapter4 adapter) {
		this.adapter = adapter;
	}
}
