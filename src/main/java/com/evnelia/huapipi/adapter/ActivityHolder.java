/*
 * Holds the views of one activity row, found once at inflation and reused on later binds.
 */
package com.evnelia.huapipi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ActivityHolder {
	ImageView cover;
	TextView statusLabel;
	ImageView badge;
	TextView title;
	TextView subtitle;
	final ActivityAdapter adapter;
	ActivityHolder(final ActivityAdapter adapter) {
		this.adapter = adapter;
	}
}
