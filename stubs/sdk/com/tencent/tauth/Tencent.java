/*
 * Stand-in for the Tencent open SDK's Tencent (QQ sign-in, Qzone share): QQ cannot be reached, so
 * every request ends in IUiListener.onError on the main thread after the call returns, and there is
 * never a signed-in open id of its own (only one the app sets).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

	static final int UNREACHABLE = -1;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void loginWithOEM(Activity activity, String scope, IUiListener listener,
			String registerChannel, String installChannel, String businessId) {
		fail(listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		fail(listener);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		fail(listener);
	}

	private String openId;

	private final com.tencent.connect.auth.QQToken qqToken = com.tencent.connect.auth.QQAuth
			.createInstance(null, null).getQQToken();

	/** The open id the app hands back after a sign-in; null until then (and a sign-in never succeeds here). */
	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/**
	 * Both values are dropped here. The open SDK keeps them on its QQToken, so the token
	 * getQQToken returns never carries them in this stub.
	 */
	public void setAccessToken(String accessToken, String expiresIn) {
	}

	public com.tencent.connect.auth.QQToken getQQToken() {
		return qqToken;
	}

	private void fail(final IUiListener listener) {
		mainHandler.post(() -> listener.onError(new UiError(UNREACHABLE, "QQ service unreachable", null)));
	}
}
