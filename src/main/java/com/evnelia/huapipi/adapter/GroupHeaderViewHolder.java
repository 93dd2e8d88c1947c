/*
 * Holds the title view of one GroupMemberAdapter section header row.
 */
package com.evnelia.huapipi.adapter;

import android.widget.TextView;

class GroupHeaderViewHolder {
     TextView titleText;
	 final GroupMemberAdapter owner;
	
	 GroupHeaderViewHolder(GroupMemberAdapter owner){
		this.owner=owner;
	}
}
