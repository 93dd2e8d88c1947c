/*
 * Caches a tag row's name label for reuse by TagListAdapter.getView.
 */
package com.evnelia.huapipi.adapter;

import android.widget.TextView;

class TagHolder {
	final TagListAdapter adapter;
	TextView nameView;
	TagHolder(TagListAdapter adapter){
		this.adapter = adapter;
	}
}
