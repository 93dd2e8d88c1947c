/*
 * Keeps a dialog open when the back key is pressed, by consuming the back key event.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 监听手机 back 按键，并消耗该事件。
 *
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
	
	final HXChatActivity activity;

	BackKeyListener(HXChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dia, int keyCode, KeyEvent event) {
		// Only the first press, with repeat count 0, is consumed. Repeats and all other keys
		// return false, so the dialog's own handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			return true;
		} else {
			return false;
		}
	}
}
