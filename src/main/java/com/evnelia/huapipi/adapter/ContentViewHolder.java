/*
 * Caches the content text view of one attachment row, reused across recycled rows.
 */
package com.evnelia.huapipi.adapter;

import android.widget.TextView;

class ContentViewHolder {
	final ContentListAdapter outerAdapter;
	TextView contentView;

	ContentViewHolder(ContentListAdapter contentListAdapter) {
		this.outerAdapter = contentListAdapter;
	}
}
