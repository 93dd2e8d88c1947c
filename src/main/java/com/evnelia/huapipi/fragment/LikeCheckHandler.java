package com.evnelia.huapipi.fragment;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

/**
 * Runs after a like request; on success it chains a second request for the painting's short like
 * list, passing the row position on.
 */
class LikeCheckHandler extends JsonResponseHandler {

	LikeCheckHandler(FriendFragment friendFragment, long id, int position) {
		this.paintingId = id;
		this.fragment = friendFragment;
		this.position = position;
	}

	final FriendFragment fragment;

	private final long paintingId;

	private final int position;

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// Transport failure and a failed result both send message 12.
		fragment.handler.sendEmptyMessage(12);
	}

	@Override
	public void onSuccess(int i, String content) {
		super.onSuccess(i, content);
		ApiResult result = ApiReportUtils.parseObject(content, ApiResult.class,
				"http://api.paintapp.example/like/v3/");
		if (result.isSuccess()) {
			RequestParams params = new RequestParams();
			params.put("uid", AppState.userId + "");
			AppState.httpClient.get("http://api.paintapp.example/like/v3/smallList/l1/"
					+ paintingId, params, new LikeListHandler(this, position));
		} else {
			fragment.handler.sendEmptyMessage(12);
		}
	}
}
