package com.evnelia.huapipi.fragment;

import android.content.DialogInterface;

/**
 * Button handler that only cancels the dialog it is attached to.
 */
class DialogCancelListener implements android.content.DialogInterface.OnClickListener {

	DialogCancelListener(FriendFragment fritFragment) {
		this.fragment = fritFragment;
	}

	final FriendFragment fragment;


	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
