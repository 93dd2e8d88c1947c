/*
 * Turns the reply to a friend request into a message for ChatGoodFriendActivity's handler. It
 * sends 28 when the reply, parsed against friendAskUrl, reports success, and 29 for a transport
 * failure or a reply that reports failure.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class GoodFriendResponseHandler extends JsonResponseHandler {

	GoodFriendResponseHandler(ChatGoodFriendActivity chatgoodfriendactivity) {
		activity = chatgoodfriendactivity;
	}

	/**
	 * A transport failure sends the same code as a rejected reply.
	 */
	public void onFailure(Throwable throwable, String s) {
		super.onFailure(throwable, s);
		activity.handler.sendEmptyMessage(29);
	}

	public void onSuccess(String s) {
		super.onSuccess(s);
		ApiResult apiresult = ApiReportUtils.parseObject(s,
				ApiResult.class, ApiUrls.friendAskUrl);
		if (apiresult.isSuccess())
			activity.handler.sendEmptyMessage(28);
		else
			activity.handler.sendEmptyMessage(29);
	}

	final ChatGoodFriendActivity activity;
}
