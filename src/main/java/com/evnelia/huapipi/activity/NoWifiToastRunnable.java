/*
 * Shows the no-network toast on the UI thread over the activity of the JoinGroupRunnable whose
 * join failed.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ToastHelper;

class NoWifiToastRunnable implements Runnable {

	final JoinGroupRunnable joinTask;

	NoWifiToastRunnable(JoinGroupRunnable joinTask) {
		this.joinTask = joinTask;
	}

	@Override
	public void run() {
		ToastHelper.nowifiToast(joinTask.activity);
	}

}
