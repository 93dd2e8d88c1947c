/*
 * Handles the @-message list request. A successful response's rows are appended to items and its
 * user map is merged into itemMap before the handler gets code 3. An empty row set sends 8, and a
 * failed request or unsuccessful result sends 4.
 */
package com.evnelia.huapipi.activity;

import org.apache.http.Header;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.model.ItemListResult;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class AtMessageLoadCallback extends JsonResponseHandler{
		final AtMessageListActivity activity;
		
		AtMessageLoadCallback(AtMessageListActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			activity.handler.sendEmptyMessage(4);

		}
		@Override
		public void onSuccess(int statusCode, Header[] headers, String content) {
			super.onSuccess(statusCode, headers, content);
			// The parsed result replaces the activity's adapter field on every response, so that
			// field always holds the latest page's result.
			activity.adapter = ApiReportUtils.parseObject(content, ItemListResult.class, ApiUrls.atListUrl);
			if (activity.adapter.isSuccess()) {
				if (CollectionUtils.isNotEmpty(activity.adapter.getRows())) {
					// Rows are appended, not replaced. A fresh list depends on the pull-down path
					// clearing items before the request.
					activity.items.addAll(activity.adapter.getRows());
					activity.itemMap.putAll(activity.adapter.getUserMap());
					activity.handler.sendEmptyMessage(3);
				} else {
					activity.handler.sendEmptyMessage(8);
				}
			} else {
				activity.handler.sendEmptyMessage(4);
			}
		}

	}
