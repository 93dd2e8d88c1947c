/*
 * Runs exitGroup while the dialog is still showing. Unlike ExitChatDialogListener, it leaves the
 * chat activity open.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.DialogInterface;

/**
 * Dialog confirm: calls exitGroup, then closes the dialog.
 */
class LeaveGroupDialogListener implements DialogInterface.OnClickListener {
	
	final HXChatActivity activity;

	LeaveGroupDialogListener(HXChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.exitGroup();

		dialog.dismiss();
	}
}
