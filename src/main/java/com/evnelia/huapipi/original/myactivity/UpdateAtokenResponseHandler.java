/*
 * Handles the answer to an atoken renewal request made from LoginActivity by parsing it into a
 * LoginSession and saving the new token.
 */
package com.evnelia.huapipi.original.myactivity;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.model.api.account.LoginSession;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

/**
 * A renewed token is stored (prefs userAtoken and AppState.userToken).
 */
class UpdateAtokenResponseHandler extends JsonResponseHandler {
	final LoginActivity activity;

	UpdateAtokenResponseHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		LoginSession session = ApiReportUtils.parseObject(response, LoginSession.class,
				"http://user.paintapp.example/passport/userinfo/atoken/update.do");
		// A failed answer, or one without an atoken, leaves the saved token and AppState.userToken
		// unchanged and tells the activity nothing.
		if (session.isSuccess() && session.getAtoken() != null) {
			activity.editor.putString("userAtoken", session.getAtoken());
			activity.editor.commit();
			AppState.userToken = session.getAtoken();
		}
	}
}
