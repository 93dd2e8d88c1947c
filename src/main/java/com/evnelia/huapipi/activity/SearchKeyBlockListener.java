/*
 * Dialog key listener that consumes the search key so it has no effect on the dialog, and lets
 * every other key through.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SearchKeyBlockListener implements DialogInterface.OnKeyListener {

	final Launcher launcher;

	SearchKeyBlockListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return false;
	}
}
