/*
 * Runs on the UI thread after a successful result: hides the loading dialog, re-enables submit,
 * raises the feed-refresh flag in AppState and closes the activity with a custom transition.
 */
package com.evnelia.huapipi.activity.send;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.util.LoadingDialog;

class SendSuccessRunnable implements Runnable {
	final SendResultHandler parent;

	SendSuccessRunnable(SendResultHandler sendResultHandler) {
			this.parent = sendResultHandler;
	}

	@Override
	public void run() {
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
		this.parent.owner.activity.submitButton.setClickable(true);

		AppState.shouldRefreshFeed = true;
		this.parent.owner.activity.finish();
		// Called right after finish so these two animations replace the default closing
		// transition.
		this.parent.owner.activity.overridePendingTransition(R.anim.hold,
				R.anim.bottom_silent);
	}
}
