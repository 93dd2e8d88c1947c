/*
 * Receives the Weibo authorisation result through Umeng's UMAuthListener callbacks and builds the
 * same login request the QQ path builds: the uid as username, the platform name as password, the
 * os, and AppState.deviceId. onStart does nothing.
 */
package com.evnelia.huapipi.original.myactivity;

import android.os.Bundle;
import android.widget.Toast;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * Weibo authorisation: logs in with the Weibo uid it answers; an error or a cancel only says
 * so.
 */
class SinaAuthListener implements SocializeListeners.UMAuthListener {
	final LoginActivity activity;

	SinaAuthListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		// A null bundle and a missing uid both fall into the empty-uid case below.
		String uid = value == null ? null : value.getString("uid");
		// An empty uid is handled like an error: a toast and no login call.
		if (uid == null || uid.length() == 0) {
			Toast.makeText(activity, "微博授权失败", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("username", uid);
		// The platform name fills the password field, and the same name tags the getLogin call
		// below.
		params.put("password", "WEIBO");
		params.put("os", "android");
		params.put("deviceId", AppState.deviceId);
		activity.getLogin(params, "WEIBO");
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
		Toast.makeText(activity, "微博授权失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		Toast.makeText(activity, "微博授权已取消", Toast.LENGTH_SHORT).show();
	}
}
