/*
 * Forwards a click on the positive button to the builder's positive listener, which is read at
 * click time, passing the dialog and -1 (DialogInterface.BUTTON_POSITIVE).
 */
package com.evnelia.huapipi.dialog;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {
	private final CustomDialog dialog;
	final CustomDialogBuilder builder;

	PositiveClickListener(CustomDialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		builder.positiveListener.onClick(dialog, -1);
	}

}
