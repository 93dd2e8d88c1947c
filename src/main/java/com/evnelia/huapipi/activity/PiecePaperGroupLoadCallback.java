/*
 * Handles one page of the join-request list. A successful reply with rows appends them to
 * pieceItems and posts 3, and a successful reply without rows posts 8. An API error or a transport
 * failure posts 4.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;

import org.apache.http.Header;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.model.JoinRequest;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.pipi.android.api.ApiResponse;

 class PiecePaperGroupLoadCallback extends JsonResponseHandler {
	@Override
	@SuppressLint("HandlerLeak")
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.handler.sendEmptyMessage(4);
	}
 
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String rawJsonResponse) {
		super.onSuccess(statusCode, headers, rawJsonResponse);
		// PiecePaperGroupTypeRef keeps the generic ApiResponse<JoinRequest> type so that the rows
		// parse as JoinRequest objects.
		ApiResponse<JoinRequest> result = ApiReportUtils.parseObject(rawJsonResponse, 
				new PiecePaperGroupTypeRef(this),
				ApiUrls.scripListUrl);
		if (result.isSuccess()) {
			if (CollectionUtils.isNotEmpty(result.getRows())) {
				// Rows are appended, not replaced, so clearing the list before a fresh load is the
				// caller's job.
				activity.pieceItems.addAll(result.getRows());
				activity.handler.sendEmptyMessage(3);
			} else {
				activity.handler.sendEmptyMessage(8);
			}
		} else {
			activity.handler.sendEmptyMessage(4);
		}
	}
	final PiecePaperGroupActivity activity;
	PiecePaperGroupLoadCallback(PiecePaperGroupActivity piecePaperAddActivity) {
		activity = piecePaperAddActivity;
	}

	
}
