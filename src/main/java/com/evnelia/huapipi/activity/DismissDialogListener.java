/*
 * Closes the role dialog without applying the choice, unlike ConfirmRoleListener, which first
 * copies countText to the count view.
 */
package com.evnelia.huapipi.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 取消角色选择
 * 
 * 
 */
class DismissDialogListener implements View.OnClickListener {
	private final Dialog dialog;
	final CharacterActivity activity;

	DismissDialogListener(CharacterActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
