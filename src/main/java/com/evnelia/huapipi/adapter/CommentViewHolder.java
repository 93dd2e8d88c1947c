/*
 * Caches one comment row's child views, so getView looks them up once per inflated row instead of
 * on every bind.
 */
package com.evnelia.huapipi.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CommentViewHolder {
	final CommentAdapter adapter;

	CommentViewHolder(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView avatar;
	TextView nicknameText;
	TextView timeText;
	TextView contentText;
	LinearLayout rootLayout;
}
