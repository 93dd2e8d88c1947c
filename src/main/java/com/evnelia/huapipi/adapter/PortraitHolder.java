/*
 * Keeps a portrait cell's thumbnail and badge views and its owning PortraitGridAdapter.
 */
package com.evnelia.huapipi.adapter;

import android.widget.ImageView;

class PortraitHolder {
    ImageView thumb;
    ImageView badge;
	
	final PortraitGridAdapter owner;

	PortraitHolder(PortraitGridAdapter adapter) {
		owner = adapter;
	}

}
