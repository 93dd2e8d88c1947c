/*
 * Holds the one image view of a grid cell for reuse across binds.
 */
package com.evnelia.huapipi.adapter;

import android.widget.ImageView;

class ImageGridHolder2 {
	ImageView image;
	final ImageGridAdapter2 adapter;
	
	ImageGridHolder2(final ImageGridAdapter2 adapter) {
		this.adapter = adapter;
	}
}
