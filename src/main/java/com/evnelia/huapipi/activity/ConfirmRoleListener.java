/*
 * Copies the role text last chosen in the picker into the count view and closes the role dialog.
 */
package com.evnelia.huapipi.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 确认角色
 * 
 * 
 */
class ConfirmRoleListener implements View.OnClickListener {
	private final Dialog dialog;
	final CharacterActivity activity;

	ConfirmRoleListener(CharacterActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// countText holds the value that SelectedRoleListener stored on the latest selection.
		activity.countView.setText(activity.countText);
		dialog.dismiss();
	}
}
