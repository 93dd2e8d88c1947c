/*
 * Groups one conversation row's views: status and avatar images, name, preview, time and unread
 * texts, and unread container.
 */
package com.evnelia.huapipi.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ConversationHolder {
	ImageView statusView;
	TextView nameView;
	TextView previewView;
	TextView timeView;
	ImageView avatarView;
	TextView unreadView;
	RelativeLayout unreadContainer;
}
