/*
 * Runs the chat adapter's refresh. RefreshSelectLastRunnable is the variant that calls
 * refreshSelectLast.
 */
package com.evnelia.huapipi.activity.chat;

class RefreshListRunnable implements Runnable {
	
	final HXChatActivity activity;

	RefreshListRunnable(HXChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.chatAdapter.refresh();
	}
}
