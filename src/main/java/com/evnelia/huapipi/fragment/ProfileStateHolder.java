/*
 * Both callbacks call super first and then post a LocalStateUpdater to the fragment's handler, so
 * the state change runs on that handler's thread rather than in the callback.
 */
package com.evnelia.huapipi.fragment;

import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

/**
 * Answer of MineOpusFragment.checkUserId: status 1 means the account has its own password.
 * LocalStateUpdater gets type 1 with the result for an answer, and type 0 when the request
 * failed.
 */
class ProfileStateHolder extends JsonResponseHandler {

	final MineOpusFragment fragment;

	ProfileStateHolder(MineOpusFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		fragment.handler.post(new LocalStateUpdater(this, 0, 0));
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		ApiResult result = ApiReportUtils.parseObject(content, ApiResult.class,
				"http://user.sketchapp.example/passport/userinfo/checkpwd");
		// An answer that cannot be parsed or reports failure still posts type 1, with value 0. A
		// success posts type 1 with value 1.
		fragment.handler.post(new LocalStateUpdater(this, 1, result != null && result.isSuccess() ? 1 : 0));
	}
}
