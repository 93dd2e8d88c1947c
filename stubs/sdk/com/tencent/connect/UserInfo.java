/* Stand-in for the Tencent open SDK's UserInfo (QQ profile request): QQ cannot be reached, so the listener gets onError. */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(
				() -> listener.onError(new UiError(-1, "QQ service unreachable", null)));
	}
}
