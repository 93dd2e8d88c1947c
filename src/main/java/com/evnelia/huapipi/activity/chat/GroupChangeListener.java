/*
 * Bridges two chat SDK group events to HXChatActivity. Each event wraps the affected group id in a
 * runnable and posts it with runOnUiThread; the group name is not passed on.
 */
package com.evnelia.huapipi.activity.chat;

import com.easemob.EMGroupChangeListener;

/**
 * Told by the chat SDK when a group is destroyed or this user is removed from one; the reaction
 * runs on the UI thread (DisbandRunnable, KickedRunnable).
 */
class GroupChangeListener implements EMGroupChangeListener {
	final HXChatActivity activity;

	GroupChangeListener(HXChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupDestroy(String groupId, String groupName) {
		activity.runOnUiThread(new DisbandRunnable(this, groupId));
	}

	@Override
	public void onUserRemoved(String groupId, String groupName) {
		activity.runOnUiThread(new KickedRunnable(this, groupId));
	}
}
