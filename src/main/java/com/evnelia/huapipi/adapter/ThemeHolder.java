/*
 * Keeps a theme row's cover image and title views and its owning ThemeAdapter.
 */
package com.evnelia.huapipi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ThemeHolder {
    ImageView cover;
    TextView title;
	
	final ThemeAdapter owner;

	ThemeHolder(ThemeAdapter adapter) {
		owner = adapter;
	}

}
