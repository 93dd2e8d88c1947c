/*
 * Caches a draft row's thumbnail, count text and three buttons so DraftAdapter finds them once per
 * inflated view.
 */
package com.evnelia.huapipi.adapter.draft;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class DraftViewHolder {
	ImageView thumbnail;
	TextView countText;
	Button uploadButton;
	Button saveButton;
	Button deleteButton;
	final DraftAdapter adapter;

	DraftViewHolder(DraftAdapter adapter) {
		this.adapter = adapter;
	}

}
