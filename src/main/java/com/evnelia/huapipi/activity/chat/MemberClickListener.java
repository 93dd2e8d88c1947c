/*
 * Item click handler for GroupMemberActivity's list. It takes the username at the tapped position
 * in memberIds, parses it as an int and starts OpusActivity with it.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.activity.OpusActivity;

/**
 * Opens the tapped member's home page. A member's chat username is the user's uid, sent as the int
 * extra "tuid".
 */
class MemberClickListener implements AdapterView.OnItemClickListener {
	final GroupMemberActivity activity;

	MemberClickListener(GroupMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, OpusActivity.class);
		// The position indexes memberIds, so it matches the rows only while the adapter lists
		// memberIds. A non-numeric username throws NumberFormatException here.
		intent.putExtra("tuid", Integer.parseInt(activity.memberIds.get(position)));
		activity.startActivity(intent);
	}
}
