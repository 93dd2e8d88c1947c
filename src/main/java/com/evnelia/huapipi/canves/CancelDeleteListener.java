/*
 * Dialog button handler that only closes the dialog; the activity reference is kept, but nothing
 * on the board changes.
 */
package com.evnelia.huapipi.canves;

import android.content.DialogInterface;

/**
 * Delete-page dialog, "取消": closes the dialog and keeps the page.
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {
	final BlankDrawnActivity activity;

	CancelDeleteListener(BlankDrawnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
