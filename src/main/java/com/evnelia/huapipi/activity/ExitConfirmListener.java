/*
 * Dialog button listener that closes the dialog and then finishes the drawing board activity, with
 * no save step.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	final LMDSDrawingBoardActivity activity;

	ExitConfirmListener(LMDSDrawingBoardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
