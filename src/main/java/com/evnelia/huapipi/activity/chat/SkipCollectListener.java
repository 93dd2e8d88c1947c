/*
 * Dialog button listener of HXChatActivity: it closes the dialog and then finishes the activity,
 * storing nothing about the group.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.DialogInterface;

/**
 * "否" on the collect question: the group is not collected and the chat screen closes.
 */
class SkipCollectListener implements DialogInterface.OnClickListener {
	final HXChatActivity activity;

	SkipCollectListener(HXChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
