/*
 * Receives the server reply to a follow or unfollow request and passes the outcome to the UI
 * thread. follow holds the channel's state before the request: 0 means the request followed, any
 * other value means it unfollowed.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class FollowResponseHandler extends JsonResponseHandler{
	
	final ThemeDetailActivity activity;
	private final int follow;
	
	FollowResponseHandler(ThemeDetailActivity activity, int follow) {
		this.activity = activity;
		this.follow = follow;
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// A network failure only shows a toast; the follow flag and the button are left as they
		// are.
		activity.runOnUiThread(new FollowToastRunnable(this,follow));
	}
	
	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		ApiResult result = (ApiResult) ApiReportUtils.parseObject(content, ApiResult.class,"http://api.sketchapp.example/channel/follow");
		// A successful ApiResult applies the new state, and a rejected one restores the old state
		// with a toast.
		if (result.isSuccess())activity.runOnUiThread(new FollowSuccessRunnable(this, follow));
		else activity.runOnUiThread(new FollowFailureUiRunnable(this, follow));
	}
}
