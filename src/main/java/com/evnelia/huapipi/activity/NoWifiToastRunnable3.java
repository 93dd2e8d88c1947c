/*
 * Shows the no-network toast with the callback's activity as context; SetPipiNoUpdateCallback
 * posts it through runOnUiThread when its request fails.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ToastUtils;

class NoWifiToastRunnable3 implements Runnable {

	final com.evnelia.huapipi.activity.SetPipiNoUpdateCallback callback;

	NoWifiToastRunnable3(com.evnelia.huapipi.activity.SetPipiNoUpdateCallback setPipiNoUpdateCallback){
		this.callback = setPipiNoUpdateCallback;
	}
		
	@Override
	public void run() {
		ToastUtils.nowifiToast(
				callback.activity);
	}
		
	}
