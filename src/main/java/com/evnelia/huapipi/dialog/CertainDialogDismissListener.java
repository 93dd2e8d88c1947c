/*
 * Dismisses the dialog it was built with whenever the attached view is clicked, without calling
 * any listener held by the builder.
 */
package com.evnelia.huapipi.dialog;

import android.view.View;

class CertainDialogDismissListener implements View.OnClickListener {
	private final CertainDialog dialog;
	final CertainDialogBuilder owner;

	CertainDialogDismissListener(CertainDialogBuilder owner, CertainDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
