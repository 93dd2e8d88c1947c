/*
 * Parses the third-party app list into activity.appInfo and reports to the handler: 3 when rows
 * arrived, 8 for a successful but empty reply, and 4 for a failed request or unsuccessful reply.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.ListResponse;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class ShowappLoadCallback extends JsonResponseHandler {
	
	final com.evnelia.huapipi.activity.SetShowappActivity activity;
	ShowappLoadCallback(com.evnelia.huapipi.activity.SetShowappActivity setShowappActivity){
		super();
		this.activity = setShowappActivity;
	}
	
	 @Override
      public void onFailure(Throwable error, String content) {
          super.onFailure(error, content);
          activity.handler.sendEmptyMessage(4);
      }

      @Override
      public void onSuccess(int statusCode, String response) {
    	  activity.appInfo = ApiReportUtils.parseObject(response,
          		ListResponse.class,
          		"http://api.sketchpad.example/thirdparty/apps");
          if (activity.appInfo.isSuccess()){
          	if (CollectionUtils.isNotEmpty(activity.appInfo.getRows())) {
          		// Rows are appended rather than replacing apps, so a pull-up grows the list; in
          		// this code only a pull-down in ShowappRefreshListener clears it first.
          		activity.apps.addAll(activity.appInfo.getRows());
          		activity.handler.sendEmptyMessage(3);
          	}else{
          		activity.handler.sendEmptyMessage(8);
          	}
          	
          }else{
          	activity.handler.sendEmptyMessage(4);
          }
      }
	
}
