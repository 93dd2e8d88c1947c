/*
 * Opens the screen for a tapped GroupItemAdapter cell, choosing by the owning module's type. A
 * group cell opens group details with the group number passed as a long "groupId". A user cell
 * opens the user's works page with "tuid".
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.BasicGroupInfoActivity;
import com.evnelia.huapipi.activity.OpusActivity;
import com.evnelia.huapipi.feed.model.UserInfo2;

class GroupItemClickListener implements View.OnClickListener {

	private final UserInfo2 member;
	final GroupItemAdapter owner;
	
	GroupItemClickListener(GroupItemAdapter owner,UserInfo2 member){
		this.owner=owner;
		this.member=member;
	}

	@Override
	public void onClick(View v) {
		// Cells bound to a null member do nothing on tap.
		if (member == null) {
			return;
		}
		// Types other than "ppgroup" and "user" match no case and open nothing.
		switch (owner.group.getType().toString()) {
        case "ppgroup":
                 owner.intent = new Intent();
                 owner.intent.setClass(owner.context, BasicGroupInfoActivity.class);
                 owner.intent.putExtra("groupId", (long) member.getGroupno());
                 owner.context.startActivity(owner.intent);
                 break;
        case "user":
             owner.intent = new Intent();
             owner.intent.setClass(owner.context, OpusActivity.class);
             owner.intent.putExtra("tuid", member.getUid());
             owner.context.startActivity(owner.intent);
             break;
        }
	}

}
