/*
 * When run, calls Tencent shareToQzone with the stored bundle and MenuDialog's context as the
 * activity; that context must be an Activity or the cast throws ClassCastException.
 */
package com.evnelia.huapipi.dialog;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

class MenuQzoneShareTask implements Runnable {
	final MenuDialog dialog;
	private final Tencent tencent;
	private final Bundle bundle;

	MenuQzoneShareTask(MenuDialog owner, Tencent app, Bundle param) {
		this.dialog = owner;
		tencent = app;
		bundle = param;
	}

	public void run() {
		tencent.shareToQzone((Activity) dialog.context, bundle,
				new MenuQzoneListener(this));
	}
}
