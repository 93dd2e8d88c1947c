/*
 * Refreshes the SDK's group data from the server, looks up GroupMemberActivity.groupId there, and
 * posts that group's members as the message object.
 */
package com.evnelia.huapipi.activity.chat;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

/**
 * Runs off the UI thread: asks the chat server for the groups again, then hands the group's
 * current member list to the handler (MemberListHandler, code 1).
 */
class GroupMemberLoadTask implements Runnable {
	final GroupMemberActivity activity;

	GroupMemberLoadTask(GroupMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// If the server call fails, the task stops without sending a message, so the activity
		// keeps the members it had.
		try {
			EMGroupManager.getInstance().getGroupsFromServer();
		} catch (EaseMobException e) {
			e.printStackTrace();
			return;
		}
		EMGroup group = EMGroupManager.getInstance().getGroup(activity.groupId);
		// A group that is still unknown after the refresh also sends nothing.
		if (group != null) {
			activity.handler.obtainMessage(1, group.getMembers()).sendToTarget();
		}
	}
}
