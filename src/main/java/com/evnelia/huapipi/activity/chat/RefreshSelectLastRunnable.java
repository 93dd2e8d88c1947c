/*
 * Runs the chat adapter's refreshSelectLast as a Runnable, so it can be handed to runOnUiThread.
 */
package com.evnelia.huapipi.activity.chat;

class RefreshSelectLastRunnable implements Runnable {
	
	final HXChatActivity activity;

	RefreshSelectLastRunnable(HXChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.chatAdapter.refreshSelectLast();
	}
}
