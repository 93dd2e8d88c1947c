/*
 * Receives the result of the QQ sign-in through the Tencent SDK's IUiListener callbacks.
 * onComplete stores the open id and token on activity.tencent, then calls getQQUserInfo on the
 * activity.
 */
package com.evnelia.huapipi.original.myactivity;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ sign-in: the open id and token it answers are kept, then the QQ profile is asked for;
 * an error or a cancel only says so.
 */
class QQLoginListener implements IUiListener {
	final LoginActivity activity;

	QQLoginListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response) {
		// optString returns an empty string for a missing key, so the length checks catch absent
		// fields without null checks.
		if (response instanceof JSONObject) {
			JSONObject json = (JSONObject) response;
			String openId = json.optString("openid");
			String token = json.optString("access_token");
			String expires = json.optString("expires_in");
			if (openId.length() > 0 && token.length() > 0) {
				activity.tencent.setOpenId(openId);
				activity.tencent.setAccessToken(token, expires);
			}
		}
		// This call is made even when the response was not a JSONObject or lacked the id or token;
		// activity.tencent is then left unchanged.
		activity.getQQUserInfo();
	}

	@Override
	public void onError(UiError error) {
		Toast.makeText(activity, "QQ登录失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity, "QQ登录已取消", Toast.LENGTH_SHORT).show();
	}
}
