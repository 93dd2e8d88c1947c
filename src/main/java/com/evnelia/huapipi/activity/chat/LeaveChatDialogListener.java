/*
 * Confirm handler that closes the dialog and finishes the chat. When allGroup is set, it also
 * stores the group id in AppState.cacheKey and finishes the live BasicGroupInfoActivity instance
 * if one exists.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.DialogInterface;

import com.evnelia.huapipi.activity.BasicGroupInfoActivity;
import com.evnelia.huapipi.common.AppState;

class LeaveChatDialogListener implements DialogInterface.OnClickListener {
	
	final HXChatActivity activity;


	LeaveChatDialogListener(HXChatActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
		
		if(activity.allGroup) {
			AppState.cacheKey = activity.toChatId;
			
			if(BasicGroupInfoActivity.instance != null)
				BasicGroupInfoActivity.instance.finish();
			
			activity.finish();
		} else {
			activity.finish();
		}
	}
}
