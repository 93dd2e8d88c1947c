/*
 * On the UI thread, when the kick notice is for the open group, shows a toast and the kicked
 * dialog with code 1. Notices for other groups are ignored.
 */
package com.evnelia.huapipi.activity.chat;

import android.widget.Toast;

class KickedRunnable implements Runnable {
	final GroupChangeListener owner;
	private final String groupId;

	KickedRunnable(GroupChangeListener owner, String groupId) {
		this.owner = owner;
		this.groupId = groupId;
	}

	@Override
	public void run() {
		if (owner.activity.toChatId.equals(groupId)) {
			Toast.makeText(owner.activity, "你已经被踢出该群", 1).show();
			
			owner.activity.showKickedDialog(1);
		}
	}
}
