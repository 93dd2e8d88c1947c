/*
 * Only dismisses; the board, its pages and its brush settings stay as they were.
 */
package com.evnelia.huapipi.canves;

import android.content.DialogInterface;

/**
 * Exit dialog, "再画一会": closes the dialog and stays on the board.
 */
class ContinueDrawingListener implements DialogInterface.OnClickListener {
	final BlankDrawnActivity activity;

	ContinueDrawingListener(BlankDrawnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
