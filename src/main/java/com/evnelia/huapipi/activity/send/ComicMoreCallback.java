/*
 * Appends the next page of tracing templates to the activity's lmData and posts code 30 to refresh
 * the grid, or 31 when the request or parse fails.
 */
package com.evnelia.huapipi.activity.send;

import com.evnelia.huapipi.image.ImageList;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class ComicMoreCallback extends JsonResponseHandler {
	
	final SendComicActivity activity;
	
	ComicMoreCallback (SendComicActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		activity.handler.sendEmptyMessage(31);
		// page is decremented only on a request failure; a parsed but unsuccessful reply below
		// leaves it unchanged.
		activity.page = activity.page - 1;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		String API_URL = "http://api.sketchpad.example/temp/tracing/list";
		ImageList imageRecord = ApiReportUtils.parseObject(content, ImageList.class, API_URL);
		if (imageRecord.isSuccess()) {
			// Null rows still count as success and only refresh the existing data.
			if (imageRecord.getRows() != null) {
				activity.lmData.addAll(imageRecord.getRows());
			}
			activity.handler.sendEmptyMessage(30);
		} else {
			activity.handler.sendEmptyMessage(31);
		}
	}

}
