/*
 * Handler that reacts to any message the same way, ignoring its contents: closes the activity's
 * progress dialog, then runs its user-info check and screen-size setup in that order.
 */
package com.evnelia.huapipi.activity.send;

import android.os.Handler;
import android.os.Message;

class ImageFolderHandler extends Handler {
final   ImageFloderActivity activity;

	ImageFolderHandler(final ImageFloderActivity imageFloderActivity) {
		this.activity =imageFloderActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		this.activity.progressDialog.dismiss();
		this.activity.ensureUserInfo();
		this.activity.initScreenSize();
	}
}
