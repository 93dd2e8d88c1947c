/*
 * Caches one message row's child views so that recycled rows skip the findViewById lookups.
 */
package com.evnelia.huapipi.message;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MessageViewHolder {
	final MessageAdapter adapter;
	MessageViewHolder(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView avatarImage, photoImage;
	TextView nameText, dateText, messageText;
	RelativeLayout itemLayout;
}
