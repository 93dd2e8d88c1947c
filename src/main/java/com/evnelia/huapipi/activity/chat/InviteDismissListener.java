package com.evnelia.huapipi.activity.chat;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog on any click.
 */
class InviteDismissListener implements View.OnClickListener {
	
	final HxInviteNotifyActivity activity;
	private final Dialog dialog;
	
	InviteDismissListener(HxInviteNotifyActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
