/*
 * Loads the settings info, stores the parsed Banner in activity.shareHelper and, on a successful
 * reply, has SetInfoRunnable update the app-recommend row on the UI thread.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.Banner;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

	class SetInfoCallback extends JsonResponseHandler{
		
		final SetActivity activity;

		SetInfoCallback(SetActivity setActivity){
			super();
			this.activity = setActivity;
		}
		@Override
		public void onFailure(Throwable error, String content) {
			// Failure only defers to the base handler, so the row keeps its current visibility.
			super.onFailure(error, content);
		}
		@Override
		public void onSuccess(int statusCode, String response) {
			activity.shareHelper = ApiReportUtils.parseObject(response,
					Banner.class,
					"http://api.sketchpad.example/setting/info");
			if(activity.shareHelper.isSuccess()){
				activity.runOnUiThread(new SetInfoRunnable(this));
			}
			
		}

	
	}
