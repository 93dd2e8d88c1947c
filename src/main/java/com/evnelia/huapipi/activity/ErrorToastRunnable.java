/*
 * Shows the message of a failed ApiResult as a centered toast, using the callback's activity as
 * context; SetPipiNoUpdateCallback posts it through runOnUiThread.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ToastUtils;
import com.pipi.android.api.ApiResult;

class ErrorToastRunnable implements Runnable {

		private final ApiResult result;
		final com.evnelia.huapipi.activity.SetPipiNoUpdateCallback callback;
		ErrorToastRunnable(com.evnelia.huapipi.activity.SetPipiNoUpdateCallback setPipiNoUpdateCallback, ApiResult result){
			this.callback = setPipiNoUpdateCallback;
			this.result = result;
		}
		
		@Override
		public void run() {
			ToastUtils.showCenterToast(result.getMsg(),
					callback.activity);
		}
		
	}
