/*
 * Handles the dismissing button of a dialog by cancelling the dialog and doing nothing else.
 */
package com.evnelia.huapipi.fragment;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final PaintingsFragment fragment;
	
	CancelClickListener(PaintingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
