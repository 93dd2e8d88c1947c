/*
 * Holds the avatar, name and tappable layout of one GroupItemAdapter cell, found once per inflated
 * cell.
 */
package com.evnelia.huapipi.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GroupItemViewHolder {
	ImageView avatarImage;
	TextView nameText;
	RelativeLayout itemLayout;
	final GroupItemAdapter owner;
	
	GroupItemViewHolder(GroupItemAdapter owner){
		this.owner=owner;
	}
}
