/* Stand-in for the Umeng social SDK's UMImage: the picture a share carries (a bitmap or an image url). */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

	/**
	 * Neither constructor keeps its image, so no picture travels with this object.
	 */
	public UMImage(Context context, Bitmap bitmap) {
	}

	public UMImage(Context context, String url) {
	}
}
