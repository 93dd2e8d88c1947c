/*
 * Handles a like request on the find page. When the server reports success, it requests the like
 * summary for workId, and LikeStatusCallback uses that to update the liked feed entry. A failed
 * request or an unsuccessful result posts 12.
 */
package com.evnelia.huapipi.fragment;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class HotLikeCallback extends JsonResponseHandler {
	final FindFragment outer;
	private final long workId;

	HotLikeCallback(FindFragment outer, long workId) {
		this.outer = outer;
		this.workId = workId;
	}

	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		outer.handler.sendEmptyMessage(12);
	}

	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		ApiResult result = (ApiResult) ApiReportUtils.parseObject(content,ApiResult.class, "http://api.sketchapp.example/like/v3/");

		if (result.isSuccess()) {
			RequestParams params = new RequestParams();
			params.put("uid", String.valueOf(AppState.userId));
			// The summary request sends only uid. LikeStatusCallback reaches the fragment through
			// this callback's outer field.
			AppState.uploadQueue.get("http://api.sketchapp.example/like/v3/smallList/l1/" + workId, params, new LikeStatusCallback(this));
		} else {
			outer.handler.sendEmptyMessage(12);
		}
	}
}
