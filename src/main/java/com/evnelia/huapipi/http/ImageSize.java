/*
 * Target width and height in pixels, filled by ImageLoaderLocal.getImageSize for one view.
 */
package com.evnelia.huapipi.http;

class ImageSize {
	int width;
	int height;
	final ImageLoaderLocal owner;

	ImageSize(final ImageLoaderLocal owner) {
		this.owner = owner;
	}
}
