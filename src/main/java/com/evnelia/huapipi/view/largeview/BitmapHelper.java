/*
 * Holds a picture source as either a bitmap or a uri. The private constructor and the two
 * factories ensure exactly one field is set, and the other is always null.
 */
package com.evnelia.huapipi.view.largeview;

import android.graphics.Bitmap;
import android.net.Uri;

/** The picture a SubsamplingScaleImageView shows: a bitmap in memory or an image file's uri. */
public final class BitmapHelper {

	final Bitmap bitmap;
	final Uri uri;

	private BitmapHelper(Bitmap bitmap, Uri uri) {
		this.bitmap = bitmap;
		this.uri = uri;
	}

	public static BitmapHelper bitmap(Bitmap bitmap) {
		return new BitmapHelper(bitmap, null);
	}

	public static BitmapHelper uri(Uri uri) {
		return new BitmapHelper(null, uri);
	}
}
