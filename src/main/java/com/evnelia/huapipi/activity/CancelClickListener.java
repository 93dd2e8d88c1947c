/*
 * Dismisses the Dialog given at construction on any click of the view it is attached to.
 */
package com.evnelia.huapipi.activity;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final Dialog dialog;

	CancelClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
