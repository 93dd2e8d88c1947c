/*
 * Applies the group update result on the UI thread. On success it toasts and fills an Intent for
 * HXChatActivity with the activity's script, names, portrait, sentence and background. It returns
 * that Intent with result code 20 and closes the screen. Otherwise it shows the no-connection
 * toast.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.Intent;

import com.evnelia.huapipi.common.ToastHelper;
import com.pipi.android.api.ApiResult;

class GroupsSetResultTask implements Runnable {
	final GroupsSetResponseHandler handler;
	private final ApiResult response;

	GroupsSetResultTask(GroupsSetResponseHandler handler, ApiResult response) {
		this.handler = handler;
		this.response = response;
	}

	@Override
	public void run() {
		if (response.isSuccess()) {
			ToastHelper.showToast("修改成功！", handler.activity.noWifiToast, handler.activity);
			// The Intent is kept on the activity's launchIntent field and filled there, so the
			// same object is the one passed to setResult.
			handler.activity.launchIntent = new Intent(handler.activity, HXChatActivity.class);
			handler.activity.launchIntent.putExtra("groupscript", handler.activity.scriptText);
			handler.activity.launchIntent.putExtra("rolename", handler.activity.username);
			handler.activity.launchIntent.putExtra("role", handler.activity.roleName);
			handler.activity.launchIntent.putExtra("portrait", handler.activity.portraitUrl);
			handler.activity.launchIntent.putExtra("sentence", handler.activity.sentence);
			handler.activity.launchIntent.putExtra("background", handler.activity.backgroundUrl);
			// setResult must come before finish so the caller receives code 20 with these extras.
			handler.activity.setResult(20, handler.activity.launchIntent);
			handler.activity.finish();
		} else {
			ToastHelper.nowifiToast(handler.activity.noWifiToast, handler.activity);
		}
	}
}
