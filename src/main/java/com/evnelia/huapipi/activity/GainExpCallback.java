/*
 * Receives the gain-experience reply for ShareActivity and reports to its handler: message 3 after
 * storing the result, message 4 on a failed request or an unsuccessful reply.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.feed.model.LevelInfo;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class GainExpCallback extends JsonResponseHandler {
	
	final com.evnelia.huapipi.activity.ShareActivity activity;
	GainExpCallback(com.evnelia.huapipi.activity.ShareActivity shareActivity){
		super();
		this.activity = shareActivity;
	}
	
	@Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.handler.sendEmptyMessage(4);
    }
	
	 @Override
    public void onSuccess(int statusCode, String response) {
		 LevelInfo levelInfo = ApiReportUtils.parseObject(response,
	               LevelInfo.class,
	               "http://ims.sketchpad.example/user/paintings/gainExp");
	       if (levelInfo.isSuccess()) {
	       	  // The gained amount goes into drawWidth and the full-level flag into drawHeight;
	       	  // ShareHandler reads both and shows the gain only when drawHeight is 0.
	       	  activity.drawWidth = levelInfo.getGainExp();
	       	  activity.drawHeight = levelInfo.getIsFullLevel();
	          activity.handler.sendEmptyMessage(3);
	       } else {
	       	activity.handler.sendEmptyMessage(4);
	       }

    }
}
