/*
 * Loads the tag names offered for a post. The JSON reply is parsed into a generic ApiResponse of
 * strings, kept on the activity as apiResult. Success with rows posts code 3 to build the tag
 * flow; failure or an empty row list posts code 4.
 */
package com.evnelia.huapipi.activity.send;

import com.alibaba.fastjson.TypeReference;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.pipi.android.api.ApiResponse;

class TagListCallback extends JsonResponseHandler {
	
	final SendPicActivity activity;

	TagListCallback(SendPicActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.handler.sendEmptyMessage(4);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		// The TypeReference subclass keeps the full ApiResponse<String> type at run time, so
		// fastjson builds the rows as strings.
		TypeReference<ApiResponse<String>> type = new TagListTypeReference(this);
		String API_URL = "http://api.sketchpad.example/channel/v2/list";
		activity.apiResult = ApiReportUtils.parseObject(content, type, API_URL);
		if (activity.apiResult.isSuccess() && CollectionUtils.isNotEmpty(activity.apiResult.getRows())) {

			activity.handler.sendEmptyMessage(3);

		} else {
			activity.handler.sendEmptyMessage(4);
		}
	}

}
