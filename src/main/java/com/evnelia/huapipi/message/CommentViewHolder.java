/*
 * Caches the child views of one comment row so that recycled rows skip the findViewById lookups.
 */
package com.evnelia.huapipi.message;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CommentViewHolder {
	final CommentAdapter adapter;
	CommentViewHolder(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView avatarImage;
	TextView nameText, remarkText, dateText;
	LinearLayout itemLayout;
}
