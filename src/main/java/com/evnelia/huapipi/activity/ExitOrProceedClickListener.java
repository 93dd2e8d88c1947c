/*
 * Dialog button action shared by two choices. After closing the dialog it either finishes the
 * launcher or continues startup by creating directories, as chosen by the flag given at
 * construction.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;

class ExitOrProceedClickListener implements DialogInterface.OnClickListener {

	final Launcher launcher;

	private final boolean finishOnClick;

	ExitOrProceedClickListener(Launcher launcher, boolean finishOnClick) {
		this.launcher = launcher;
		this.finishOnClick = finishOnClick;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (finishOnClick) {
			launcher.finish();
		} else {
			launcher.createDirs();
		}
	}
}
