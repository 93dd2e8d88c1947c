/*
 * Handles the server reply to liking an album. A failed request or an unsuccessful result posts
 * message 12 to the album screen's handler. A successful like starts a new request for the short
 * like list of the same album and passes the page index on to LikeListCallback3.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class AlbumLikeCallback extends JsonResponseHandler {

	/**
	 * Screen that receives message 12. This callback is passed to LikeListCallback3, which reaches
	 * the screen through it.
	 */
	final AlbumActivity albumActivity;
	private final long albumId;
	private final int pageIndex;

	AlbumLikeCallback(AlbumActivity albumActivity, long albumId, int pageIndex) {
		this.albumActivity = albumActivity;
		this.albumId = albumId;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		albumActivity.handler.sendEmptyMessage(12);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);

		ApiResult userPage = ApiReportUtils.parseObject(content, ApiResult.class, "http://api.sketchpad.example/like/v3/");
		// Only a successful parsed result triggers the reload. Any other status is treated like a
		// network failure and posts the same message 12.
		if (userPage.isSuccess()) {
			// reload the like list after a successful like
			RequestParams requestParams = new RequestParams();
			requestParams.put("uid", String.valueOf(AppState.userId));
			AppState.httpClient.get("http://api.sketchpad.example/like/v3/smallList/l1/" + albumId, requestParams, new LikeListCallback3(this, pageIndex));
		} else {
			albumActivity.handler.sendEmptyMessage(12);
		}
	}
}
