/*
 * Caches a row's name label so ActivityListAdapter skips repeat view lookups.
 */
package com.evnelia.huapipi.adapter;

import android.widget.TextView;

class ChannelHolder {
	final ActivityListAdapter adapter;
	TextView nameView;
	ChannelHolder(ActivityListAdapter adapter){
		this.adapter = adapter;
	}
}
