/*
 * Stops DownloadBGService when a message with what 1 arrives, as ImageDownloadTask sends after
 * saving. Other codes are ignored.
 */
package com.evnelia.huapipi.service.background;

import android.os.Handler;
import android.os.Message;

class ServiceStopHandler extends Handler {
	final DownloadBGService service; 
	ServiceStopHandler(DownloadBGService service) {
		super();
		this.service = service;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			service.stopSelf();
		}
	}
}
