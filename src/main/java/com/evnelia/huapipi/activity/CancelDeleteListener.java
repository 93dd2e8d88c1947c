/*
 * Negative button of LatestActivity's delete dialog: it only cancels the dialog, so no request is
 * made and nothing else changes.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	final LatestActivity activity;

	CancelDeleteListener(LatestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
