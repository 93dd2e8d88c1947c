/*
 * First step of a two-request chain for liking item id. When the like call succeeds, it fetches
 * that item's small like list and passes position on, so that LikeUsersCallback updates the same
 * row in CommentFragment.comments.
 */
package com.evnelia.huapipi.fragment;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class LikeCheckCallback extends JsonResponseHandler {
	final CommentFragment detail;
	
	private final long id;
	private final int position;

	LikeCheckCallback(CommentFragment detail, long id, int position) {
		this.detail = detail;
		this.id = id;
		this.position = position;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// A failed request and a reply that parses as unsuccessful both post 12 to
		// CommentFragment's handler.
		detail.handler.sendEmptyMessage(12);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);

		ApiResult result = ApiReportUtils.parseObject(content,
				ApiResult.class, "http://api.paintshare.example/like/v3/");

		if (result.isSuccess()) {

			RequestParams params = new RequestParams();
			// Only uid goes in the parameters; the item id is appended to the path.
			params.put("uid",
					new StringBuilder(String.valueOf(AppState.userId))
							.toString());

			AppState.httpClient.get("http://api.paintshare.example/like/v3/smallList/l2/"
					+ this.id, params, new LikeUsersCallback(this, position));
		} else {
			
			detail.handler.sendEmptyMessage(12);
		}

	}

}
