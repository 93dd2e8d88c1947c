/*
 * Caches the views of one feed_cell2 row so FeedAdapter2 looks them up once per inflated view and
 * reuses them on rebind.
 */
package com.evnelia.huapipi.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FeedHolder {
	TextView titleView;
	TextView subtitleView;
	TextView albumNameView;
	ImageView cover;
	RelativeLayout layout;
	ImageView badge;
	ImageView typeIcon;
	final FeedAdapter2 adapter;

	FeedHolder(final FeedAdapter2 adapter) {
		this.adapter = adapter;
	}
}
