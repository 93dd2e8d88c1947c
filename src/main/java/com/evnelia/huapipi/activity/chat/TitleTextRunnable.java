/*
 * Updates one text view chosen by key: story sets inputEdit, groupName sets nameView, and any
 * other key changes nothing.
 */
package com.evnelia.huapipi.activity.chat;

class TitleTextRunnable implements Runnable {
	
	final HXChatActivity activity;
	private final String key;
	private final String value;

	TitleTextRunnable(HXChatActivity activity, String key, String value) {
		this.activity = activity;
		this.key = key;
		this.value = value;
	}

	@Override
	public void run() {
		if(key.equals("story")) {
			activity.inputEdit.setText(value);
		} else if(key.equals("groupName")) {
			activity.nameView.setText(value);
		}
	}
}
