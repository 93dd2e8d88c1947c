/*
 * Receives the reply to a collect request and hands the outcome to the UI thread. Failures go to
 * CollectFailRunnable, and replies are parsed as an ApiResult for CollectResultRunnable.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.common.ApiUrls;
import com.pipi.android.api.ApiResult;

/**
 * 提交收藏操作
 */
class CollectResponseHandler extends JsonResponseHandler {
	final HXChatActivity activity;
	/**
	 * Copied into each runnable: 2 keeps the chat open, and any other value finishes it once the
	 * result is handled.
	 */
	private final int requestCode;

	CollectResponseHandler(HXChatActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	// 请求失败
	@Override
	public void onFailure(Throwable e, String rst) {
		super.onFailure(e, rst);

		activity.runOnUiThread(new CollectFailRunnable(this, requestCode));
	}

	@Override
	public void onSuccess(String rst) {
		super.onSuccess(rst);
		ApiResult o = ApiReportUtils.parseObject(rst, ApiResult.class, ApiUrls.contactsGroupUrl);
		activity.runOnUiThread(new CollectResultRunnable(this, o, requestCode));
	}
}
