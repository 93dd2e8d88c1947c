/*
 * Parses one page for the grid screen into activity.apiClient and appends its rows to items.
 * Success with any items in the list posts 11, success with no items or an API error posts 8, and
 * a transport failure posts 29.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.TagListResult;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class PlaListLoadCallback extends JsonResponseHandler {
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.handler.sendEmptyMessage(29);
	}

	@Override
	public void onSuccess(String rawJsonResponse) {
		super.onSuccess(rawJsonResponse);
		activity.apiClient = ApiReportUtils.parseObject(rawJsonResponse, TagListResult.class,
				activity.url);
		if (activity.apiClient.isSuccess()) {
			activity.items.addAll(activity.apiClient.getRows());
			// This checks the whole list, not this page, so an empty later page still posts 11.
			if(activity.items.size()>0)
				activity.handler.sendEmptyMessage(11);
			else 
				activity.handler.sendEmptyMessage(8);
		} else {
			activity.handler.sendEmptyMessage(8);
		}
	}

	final PlaListActivity activity;

	PlaListLoadCallback(PlaListActivity plaListActivity) {
		activity = plaListActivity;
	}
}
