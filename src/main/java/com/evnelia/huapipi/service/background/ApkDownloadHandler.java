/*
 * Forwards every message this handler receives, unchanged, to
 * DownAPKService.dispatchDownloadMessage together with the service it was built for.
 */
package com.evnelia.huapipi.service.background;

import android.os.Handler;
import android.os.Message;

class ApkDownloadHandler extends Handler {
	final DownAPKService service; 
	/**
	 * The no-argument Handler constructor binds to the looper of the thread that creates this
	 * object, so messages are handled on that thread.
	 */
	ApkDownloadHandler(DownAPKService service) {
		super();
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		DownAPKService.dispatchDownloadMessage(service, msg);
	}
}
