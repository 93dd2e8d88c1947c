/*
 * Parses the labels reply into the share activity's paintingInfo field and posts message 28 to the
 * activity's handler when the result succeeds. Failures go only to the base handler, and no
 * message is sent.
 */
package com.evnelia.huapipi.activity;

import org.apache.http.Header;

import com.evnelia.huapipi.model.ChannelLabels;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class LabelsResponseHandler extends JsonResponseHandler {
	
	final ShareActivity activity;
	
	LabelsResponseHandler(ShareActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		// paintingInfo is replaced even when the result is unsuccessful, so code reading it must
		// check isSuccess itself.
		activity.paintingInfo = (ChannelLabels) ApiReportUtils.parseObject(content, ChannelLabels.class,
				"http://api.sketchapp.example/dynamic/labels");
		if (activity.paintingInfo.isSuccess()) {
			activity.handler.sendEmptyMessage(28);
		}
	}

}
