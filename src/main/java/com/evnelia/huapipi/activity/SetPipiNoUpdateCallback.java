/*
 * Handles the reply to the pipiNo update: a failed request shows the no-network toast, a rejected
 * reply shows the server's message, and success closes the screens.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class SetPipiNoUpdateCallback extends JsonResponseHandler {
	
		final SetPipiNOActivity activity;

		SetPipiNoUpdateCallback(SetPipiNOActivity setPipiNOActivity){
			super();
			this.activity = setPipiNOActivity;
		}
		
		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			activity.runOnUiThread(new NoWifiToastRunnable3(this));
		}

		@Override
		public void onSuccess(String response) {
			super.onSuccess(response);
			ApiResult result = ApiReportUtils.parseObject(response,
					ApiResult.class,"http://user.sketchpad.example/userinfo/update/pipino");
			if (result.isSuccess()) {
				// RevisePwdActivity.instance is static and may be null, so it is checked before
				// finishing that screen.
				if(RevisePwdActivity.instance!=null){
					RevisePwdActivity.instance.finish();
				}
				// These AppState fields are static and outlive this activity, which finishes right
				// after.
				AppState.hasUnread = true;
				AppState.brushSize = 4;
				activity.finish();
			} else{
				activity.runOnUiThread(new ErrorToastRunnable(this, result));
			}
			
		}
		
	}
