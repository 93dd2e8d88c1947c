/*
 * Confirm handler for leaving a group chat. It posts the user action, closes the dialog, leaves
 * the group through exitGroup and finishes the activity. When allGroup is set, it first stores the
 * group id in AppState.cacheKey.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.DialogInterface;

import com.evnelia.huapipi.common.AppState;

class ExitChatDialogListener implements DialogInterface.OnClickListener {
	
	final HXChatActivity activity;

	ExitChatDialogListener(HXChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.postUserAction(activity.toChatId, AppState.userId + "");
		dialog.dismiss();
		activity.exitGroup();
		
		if(activity.allGroup) {
			AppState.cacheKey = activity.toChatId;
			activity.finish();
		} else {
			activity.finish();
		}
	}
}
