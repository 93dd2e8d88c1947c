/*
 * Holds a row's title, time and count text views and an image, plus its owning AppListAdapter.
 */
package com.evnelia.huapipi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FeedHolder2 {
    TextView titleView;
    TextView timeView;
    TextView countView;
    ImageView image;
	
	final AppListAdapter owner;

	FeedHolder2(AppListAdapter adapter) {
		owner = adapter;
	}

}
