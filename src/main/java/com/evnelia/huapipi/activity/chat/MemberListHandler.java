/*
 * Code 1 replaces activity.members with the list carried in msg.obj. Every message, whatever its
 * code, then notifies the adapter if one exists.
 */
package com.evnelia.huapipi.activity.chat;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * GroupMemberActivity's UI-thread updates: code 1 brings the group's current member list
 * (GroupMemberLoadTask), code 2 means names or portraits arrived (MemberInfoResponseHandler).
 */
class MemberListHandler extends Handler {
	final GroupMemberActivity activity;

	MemberListHandler(GroupMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// The cast is unchecked, so msg.obj must be a List of String, which is what
			// GroupMemberLoadTask sends from EMGroup.getMembers.
			activity.members = (List<String>) msg.obj;
		}
		// A message that arrives before the adapter is set only skips a redraw; the members are
		// still stored.
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
