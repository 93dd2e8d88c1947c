package com.evnelia.huapipi.original.myactivity;

import com.evnelia.huapipi.model.api.account.LoginSession;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

/**
 * A first QQ or Weibo login registers the account: its session is message 1, a refusal
 * message 2, no answer message 3.
 */
class RegisterResponseHandler extends JsonResponseHandler {
	final LoginActivity activity;

	RegisterResponseHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.handler.sendEmptyMessage(3);
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		LoginSession session = ApiReportUtils.parseObject(response, LoginSession.class,
				"http://user.paintapp.example/userinfo/regist.do");
		if (session.isSuccess()) {
			activity.loginResult = session;
			activity.handler.sendEmptyMessage(1);
		} else {
			activity.handler.sendEmptyMessage(2);
		}
	}
}
