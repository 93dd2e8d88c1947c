/*
 * Turns the QQ profile answer into a login request. A RequestParams with the open id as username
 * goes to LoginActivity.getLogin, tagged with the platform name. It relies on activity.tencent
 * already holding the open id.
 */
package com.evnelia.huapipi.original.myactivity;

import android.widget.Toast;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * The QQ profile: logs in with the QQ open id; the nickname goes along for a first-time
 * registration.
 */
class QQUserInfoListener implements IUiListener {
	final LoginActivity activity;

	QQUserInfoListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response) {
		RequestParams params = new RequestParams();
		params.put("username", activity.tencent.getOpenId());
		// The password field carries the platform name, the same tag passed to getLogin below.
		params.put("password", "QQ");
		params.put("os", "android");
		params.put("deviceId", AppState.deviceId);
		// An answer that is not a JSONObject still logs in, only without a nickname. A profile
		// lacking the key sends an empty nickname, since optString returns an empty string.
		if (response instanceof JSONObject) {
			params.put("nickname", ((JSONObject) response).optString("nickname"));
		}
		activity.getLogin(params, "QQ");
	}

	@Override
	public void onError(UiError error) {
		Toast.makeText(activity, "获取QQ信息失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity, "QQ登录已取消", Toast.LENGTH_SHORT).show();
	}
}
