/*
 * Caches a module row's avatar, nickname and nested grid views, plus a reference to the owning
 * OpusListAdapter.
 */
package com.evnelia.huapipi.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

class OpusListHolder {
    ImageView avatar;
    TextView nickname;
    GridView grid;
	final OpusListAdapter owner;

	OpusListHolder(OpusListAdapter adapter) {
		owner = adapter;
	}

}
