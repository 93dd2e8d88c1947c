/* Stand-in for the Tencent open SDK's QQAuth: sign-in never succeeds, so there is never a valid session. */
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {
	private final QQToken token;

	private QQAuth(String appId) {
		token = new QQToken(appId);
	}

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth(appId);
	}

	public boolean isSessionValid() {
		return false;
	}

	/**
	 * Clears nothing here, unlike the open SDK's logout, since no session ever starts in this
	 * stub.
	 */
	public void logout(Context context) {
	}

	public QQToken getQQToken() {
		return token;
	}
}
