/*
 * Handles the reply to a like request for item likeId. On an API success it fetches the small list
 * for that id, with the current user id as uid, through the shared upload queue, and passes that
 * reply to LikeResultCallback. An API error or a transport failure posts message 12 to the
 * activity's handler instead.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class LikeRequestCallback extends JsonResponseHandler {

	final PlaListActivity activity;
	private final long likeId;

	@Override
	public void onSuccess(int statusCode, String rawJsonResponse) {
		super.onSuccess(statusCode, rawJsonResponse);
		ApiResult response = ApiReportUtils.parseObject(rawJsonResponse, ApiResult.class,"http://api.sketchpad.example/like/v3/");
		if (response.isSuccess()) {
			RequestParams params = new RequestParams();
			params.put("uid", String.valueOf(AppState.userId));
			AppState.uploadQueue.get("http://api.sketchpad.example/like/v3/smallList/l1/" + likeId, params, new LikeResultCallback(this));
		}else{
			activity.handler.sendEmptyMessage(12);
		}

	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.handler.sendEmptyMessage(12);

	}

	/**
	 * likeId is appended to the small-list URL, so it must be the id the like was sent for.
	 */
	LikeRequestCallback(PlaListActivity piecePaperAddActivity, long likeId) {
		activity = piecePaperAddActivity;
		this.likeId = likeId;
	}

}
