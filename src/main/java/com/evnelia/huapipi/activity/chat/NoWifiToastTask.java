/*
 * Runnable that shows the no-connection toast on the activity it reaches through its
 * GroupSetCallback owner.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ToastHelper;

class NoWifiToastTask implements Runnable {
	final GroupSetCallback owner;

	NoWifiToastTask(GroupSetCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ToastHelper.nowifiToast(owner.activity.noWifiToast, owner.activity);
	}
}
