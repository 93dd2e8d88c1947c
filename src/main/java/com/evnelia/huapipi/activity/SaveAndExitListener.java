/*
 * Dialog button listener that runs saveDrawing on the calling thread and then finishes the
 * activity; it does not dismiss the dialog itself.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;

class SaveAndExitListener implements DialogInterface.OnClickListener {
	final LMDSDrawingBoardActivity activity;

	SaveAndExitListener(LMDSDrawingBoardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.saveDrawing();
		activity.finish();
	}
}
