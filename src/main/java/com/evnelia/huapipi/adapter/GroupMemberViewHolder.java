/*
 * Holds the badge, role tag, avatar, nickname and self-mark views of one GroupMemberAdapter member
 * row.
 */
package com.evnelia.huapipi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupMemberViewHolder {
	
	ImageView selectBadge;
	TextView roleText;
	ImageView avatarImage;
	TextView nicknameText;
	ImageView selfMark;
	final GroupMemberAdapter owner;
	
	GroupMemberViewHolder(GroupMemberAdapter owner){
		this.owner=owner;
	}
	
}
