/*
 * Caches one backup card's views so BackUpAdapter.getView looks them up once per inflated view and
 * reuses them when that view is recycled.
 */
package com.evnelia.huapipi.adapter.draft;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class BackUpViewHolder {
	ImageView coverView;
	ImageView thumbnail;
	TextView dateText;
	TextView statusText;
	Button backupButton;
	View itemView;
	final BackUpAdapter adapter;

	BackUpViewHolder(BackUpAdapter adapter) {
		this.adapter = adapter;
	}

}
