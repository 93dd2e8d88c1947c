/*
 * Each time message 1 arrives it builds a new ActivityAdapter over dialog.activities and sets it
 * on activityGrid, replacing any earlier adapter.
 */
package com.evnelia.huapipi.dialog;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 of SendContentResponseHandler: the activities arrived and fill the grid.
 */
class SendContentDialogHandler extends Handler {
	final SendContentDialog dialog;

	SendContentDialogHandler(SendContentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// A new adapter is needed instead of a notify, because dialog.activities now points to
			// a different list.
			dialog.activityAdapter = new ActivityAdapter(dialog.context, dialog.activities);
			dialog.activityGrid.setAdapter(dialog.activityAdapter);
		}
	}
}
