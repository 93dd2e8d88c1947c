/*
 * Forwards a click on the negative button to the builder's negative listener, which is read at
 * click time, passing the dialog and -2 (DialogInterface.BUTTON_NEGATIVE).
 */
package com.evnelia.huapipi.dialog;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	private final CustomDialog dialog;

	final CustomDialogBuilder builder;

	NegativeClickListener(CustomDialogBuilder builder,
			CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		builder.negativeListener.onClick(dialog, -2);
	}

}
