/*
 * Forwards a click on the confirm view to the builder's positive listener, passing the dialog and
 * -1, the value of DialogInterface.BUTTON_POSITIVE.
 */
package com.evnelia.huapipi.dialog;

import android.view.View;

class CertainDialogConfirmListener implements View.OnClickListener {
	private final CertainDialog dialog;
	final CertainDialogBuilder owner;

	CertainDialogConfirmListener(CertainDialogBuilder owner, CertainDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		owner.positiveListener.onClick(dialog, -1);
	}
}
