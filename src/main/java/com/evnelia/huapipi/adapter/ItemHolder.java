/*
 * Keeps one category item's title, subtitle, count, thumbnail and tag layout views, plus its
 * owning ExpandableCategoryAdapter.
 */
package com.evnelia.huapipi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.evnelia.huapipi.view.tag.TagFlowLayout;

class ItemHolder {
	final ExpandableCategoryAdapter adapter;
	TextView countView;
	TagFlowLayout tagLayout;
	TextView titleView;
	ImageView thumbView;
	TextView subtitleView;

	ItemHolder(ExpandableCategoryAdapter adapter) {
		this.adapter = adapter;
	}
}
