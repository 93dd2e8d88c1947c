/*
 * Back button of GroupMemberActivity: a click finishes the activity and returns to the previous
 * screen.
 */
package com.evnelia.huapipi.activity.chat;

import android.view.View;

class GroupMemberBackListener implements View.OnClickListener {
	final GroupMemberActivity activity;

	GroupMemberBackListener(GroupMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
