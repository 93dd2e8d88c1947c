/*
 * Handles the cancel button of the discouraging dialog by dismissing whichever dialog raised the
 * click; no request is sent.
 */
package com.evnelia.huapipi.dialog;

import android.content.DialogInterface;

class DiscouragingCancelListener implements
		DialogInterface.OnClickListener {
	final DiscouragingDialog dialog;

	DiscouragingCancelListener(DiscouragingDialog owner) {
		this.dialog = owner;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
	}
}
