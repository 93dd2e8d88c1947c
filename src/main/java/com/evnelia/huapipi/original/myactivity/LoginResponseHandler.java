/*
 * Handles the reply to a third-party login request. A successful session is stored in loginResult
 * before message 1 is sent. Status 1001 sends the same params, plus a from entry naming the
 * platform, to the activity's register call. Any other status sends message 2, and a failed
 * request sends message 3.
 */
package com.evnelia.huapipi.original.myactivity;

import com.evnelia.huapipi.model.api.account.LoginSession;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

/**
 * A QQ or Weibo login: a session is message 1; an account not known yet (1001) is registered
 * with the same parameters and the platform as its source; anything else is message 2, no
 * answer message 3.
 */
class LoginResponseHandler extends JsonResponseHandler {
	final LoginActivity activity;
	private final String platform;
	private final RequestParams params;

	LoginResponseHandler(LoginActivity activity, String platform, RequestParams params) {
		this.activity = activity;
		this.platform = platform;
		this.params = params;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.handler.sendEmptyMessage(3);
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		LoginSession session = ApiReportUtils.parseObject(response, LoginSession.class,
				"http://user.paintapp.example/userinfo/login.do");
		if (session.isSuccess()) {
			activity.loginResult = session;
			activity.handler.sendEmptyMessage(1);
		} else if (session.getStatus() == 1001) {
			// params is the object passed in at construction, so the from entry is added to the
			// login parameters themselves before the register call.
			params.put("from", platform);
			activity.getRegister(params);
		} else {
			activity.handler.sendEmptyMessage(2);
		}
	}
}
