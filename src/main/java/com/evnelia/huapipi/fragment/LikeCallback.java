/*
 * Handles the server's answer to a like sent by PaintingsFragment.like. When the like succeeds, it
 * asks for the painting's refreshed like list and hands the row position to LikeListCallback. An
 * unsuccessful result or a failed request sends 12, so a failure toast appears.
 */
package com.evnelia.huapipi.fragment;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class LikeCallback extends JsonResponseHandler {

	final PaintingsFragment fragment;
	private final long paintingId;
	private final int position;
	
	LikeCallback(PaintingsFragment fragment, long paintingId, int position) {
		this.fragment = fragment;
		this.paintingId = paintingId;
		this.position = position;
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		fragment.handler.sendEmptyMessage(12);
	}
	
	@Override
	public void onSuccess(int arg0, String arg1) {
		super.onSuccess(arg0, arg1);
		ApiResult baseInfo = ApiReportUtils.parseObject(arg1, ApiResult.class,
				"http://api.paintshare.example/like/v3/");
		if (baseInfo.isSuccess()) {
			RequestParams params = new RequestParams();
			// The refetch identifies the viewer by the global user id, the same parameter
			// loadLikeSmallList sends.
			params.put("uid", AppState.userId + "");

			AppState.uploadQueue.get("http://api.paintshare.example/like/v3/smallList/l1/" + paintingId,
					params,  new LikeListCallback(this, position));

		} else {
			fragment.handler.sendEmptyMessage(12);
		}
	}
}
