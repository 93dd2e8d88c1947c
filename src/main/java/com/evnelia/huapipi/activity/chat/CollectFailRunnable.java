/*
 * Runs on the UI thread when the collect request fails. It always shows the no-network toast, and
 * it finishes the chat activity unless the request code is 2.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ToastHelper;

class CollectFailRunnable implements Runnable {
	final CollectResponseHandler owner;
	private final int requestCode;

	CollectFailRunnable(CollectResponseHandler owner, int requestCode) {
		this.owner = owner;
		this.requestCode = requestCode;
	}

	@Override
	public void run() {
		// Code 2 is the collect toggle handled in CollectResultRunnable, so for that code the
		// screen stays open.
		if (requestCode == 2) {
			ToastHelper.nowifiToast(owner.activity.toast, owner.activity);
		} else {
			ToastHelper.nowifiToast(owner.activity.toast, owner.activity);
			owner.activity.finish();
		}
	}
}
