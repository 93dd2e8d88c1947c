/*
 * Dialog button listener that closes its dialog and takes no other action, so the drawing board
 * activity stays as it was.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final LMDSDrawingBoardActivity activity;

	DismissDialogListener2(LMDSDrawingBoardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
