/*
 * Caches one interest row's child views so that recycled rows skip the findViewById lookups.
 */
package com.evnelia.huapipi.interest;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
	final InterestAdapter adapter;
	ViewHolder(InterestAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView avatarImage, followImage;
	TextView nameText, sentenceText;
	RelativeLayout avatarLayout,followLayout;
}
