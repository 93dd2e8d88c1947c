/*
 * Completes a third-party login on the main thread. Message 1 reads loginResult, set earlier by
 * LoginResponseHandler, and saves the uid and token to the preferences and to AppState. It then
 * swaps the push tags, registers the push account, opens the main screen and closes the login
 * screen. Messages 2 and 3 only show a toast.
 */
package com.evnelia.huapipi.original.myactivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnelia.huapipi.activity.MainActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.tencent.android.tpush.XGPushManager;

/**
 * Messages of the QQ / Weibo login: 1 logged in (uid and token stored, push tagged, the main
 * screen opens), 2 refused, 3 no answer.
 */
class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.editor.putInt("userId", activity.loginResult.getUid());
			activity.editor.putString("userAtoken", activity.loginResult.getAtoken());
			// commit writes synchronously, so the saved login is in place before the main screen
			// starts.
			activity.editor.commit();
			AppState.userId = activity.loginResult.getUid();
			AppState.userToken = activity.loginResult.getAtoken();
			XGPushManager.deleteTag(activity.getApplicationContext(), "NOT_LOGGED_IN");
			XGPushManager.setTag(activity.getApplicationContext(), "LOGGED_IN");
			// The push account is the uid with an "id" prefix: uid 42 registers as id42.
			XGPushManager.registerPush(activity.getApplicationContext(), "id" + AppState.userId);
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.finish();
			break;
		case 2:
			Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			ToastHelper.nowifiToast(activity);
			break;
		default:
			break;
		}
	}
}
