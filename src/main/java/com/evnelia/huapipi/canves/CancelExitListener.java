/*
 * Closes the dialog before finishing the activity, so no dialog window is left attached to a
 * finished screen.
 */
package com.evnelia.huapipi.canves;

import android.content.DialogInterface;

/**
 * Exit dialog, "不了": leaves the board without saving.
 */
class CancelExitListener implements DialogInterface.OnClickListener {
	final BlankDrawnActivity activity;

	CancelExitListener(BlankDrawnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
