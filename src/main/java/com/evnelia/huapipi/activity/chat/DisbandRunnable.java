package com.evnelia.huapipi.activity.chat;

import android.widget.Toast;

import com.evnelia.huapipi.common.AppState;

class DisbandRunnable implements Runnable {
	final GroupChangeListener owner;
	private final String groupId;

	DisbandRunnable(GroupChangeListener owner, String groupId) {
		this.owner = owner;
		this.groupId = groupId;
	}

	@Override
	public void run() {
		
		// For the owner, the activity finishes whichever group id was disbanded. Members react
		// only to their open group, passing 2 to showKickedDialog.
		if(owner.activity.isOwner) {
						
			if(owner.activity.allGroup) {
				AppState.cacheKey = owner.activity.toChatId;
				owner.activity.finish();
			} else {
				owner.activity.finish();
			}
					
		} else if (owner.activity.toChatId.equals(groupId)) {
			owner.activity.showKickedDialog(2);
			Toast.makeText(owner.activity, "该群已经解散", 1).show();
		}
	}
	
}
