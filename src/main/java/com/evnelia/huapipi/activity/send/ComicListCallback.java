/*
 * Handles the first page of the tracing-template list. It parses the JSON reply into an ImageList
 * kept on the activity as lmRecord, copies the rows into a fresh lmData list, then posts code 28
 * to show them. Any failure posts 29, including a successful reply with no rows.
 */
package com.evnelia.huapipi.activity.send;

import com.evnelia.huapipi.image.ImageItem;
import com.evnelia.huapipi.image.ImageList;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

import java.util.ArrayList;

class ComicListCallback extends JsonResponseHandler {
	
	final SendComicActivity activity;
	
	ComicListCallback(SendComicActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		activity.handler.sendEmptyMessage(29);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		String API_URL = "http://api.sketchpad.example/temp/tracing/list";
		// lmRecord is kept so the pull-up listener can compare the loaded count with getTotal.
		activity.lmRecord = ApiReportUtils.parseObject(content, ImageList.class, API_URL);
		if (activity.lmRecord.isSuccess()) {

			if (CollectionUtils.isNotEmpty(activity.lmRecord.getRows())) {
				// A new list replaces lmData rather than extending it, so a pull-down reload
				// discards pages loaded earlier.
				activity.lmData = new ArrayList<ImageItem>();
				activity.lmData.addAll(activity.lmRecord.getRows());

				activity.handler.sendEmptyMessage(28);
			} else {
				activity.handler.sendEmptyMessage(29);
			}
		} else {
			activity.handler.sendEmptyMessage(29);
		}
	}

}
