package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ToastHelper;

/**
 * Shows noWifiToast from the UI thread after a failed request.
 */
class NetworkErrorRunnable implements Runnable {

	NetworkErrorRunnable(UpdateResponseHandler updateresponsehandler) {
		outer = updateresponsehandler;
	}

	public void run() {
		ToastHelper.nowifiToast(outer.activity.noWifiToast, outer.activity);
	}

	final UpdateResponseHandler outer;
}
