/*
 * Caches the single image view of a banner page for reuse.
 */
package com.evnelia.huapipi.adapter;

import android.widget.ImageView;

class ImageHolder
{
	ImageView imageView;
}
