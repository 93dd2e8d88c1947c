/*
 * Runs on the UI thread with the parsed group-user creation result, and closes the loading dialog
 * either way. On success it hides the keyboard and builds an Intent for HXChatActivity carrying
 * the group, role, profile and theme details gathered on the activity. It then sends the join
 * command for groupId, starts the chat and finishes the current screen. On failure it shows the
 * network toast.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;
import com.pipi.android.api.ApiResult;

class UpdateSuccessRunnable implements Runnable {

	UpdateSuccessRunnable(UpdateResponseHandler updateresponsehandler,
			ApiResult apiresult, String s) {
		outer = updateresponsehandler;
		result = apiresult;
		groupId = s;
	}

	public void run() {
		if (LoadingDialog.isShowing())
			LoadingDialog.dismiss();
		if (result.isSuccess()) {
			InputMethodManager inputmethodmanager = (InputMethodManager) outer.activity
					.getSystemService("input_method");
			inputmethodmanager.hideSoftInputFromWindow(
					outer.activity.nameEdit.getWindowToken(), 0);
			Intent intent = new Intent(outer.activity, HXChatActivity.class);
			intent.putExtra("chatType", 2);
			intent.putExtra("toChatUserName", outer.activity.chatUserName);
			intent.putExtra("toChatId", outer.activity.chatId);
			intent.putExtra("themeId", outer.activity.themeId);
			intent.putExtra("groupName", outer.activity.groupName);
			intent.putExtra("role", outer.activity.role);
			// The rolename extra carries the groupId passed in from UpdateResponseHandler.
			intent.putExtra("rolename", groupId);
			intent.putExtra("sex", outer.activity.sex);
			intent.putExtra("groupurl", outer.activity.groupUrl);
			intent.putExtra("script", outer.activity.script);
			intent.putExtra("from", "talkc");
			intent.putExtra("open", outer.activity.openState);
			intent.putExtra("roleList", outer.activity.roleList);
			intent.putExtra("maxUsers", outer.activity.maxUsers);
			intent.putExtra("groupno", outer.activity.groupNo);
			intent.putExtra("themeName", outer.activity.themeName);
			intent.putExtra("sentence", outer.activity.sentence);
			intent.putExtra("portrait", outer.activity.portraitUrl);
			intent.putExtra("sentence", outer.activity.sentence);
			intent.putExtra("background", outer.activity.backgroundUrl);
			intent.putExtra("roleId", outer.activity.roleId);
			// The join command goes out before the chat screen opens, and finishing afterwards
			// drops this screen from the back stack.
			outer.activity.sendJoinCmdMessage(groupId);
			outer.activity.startActivity(intent);
			outer.activity.finish();
		} else {
			ToastHelper.nowifiToast(outer.activity.noWifiToast, outer.activity);
		}
	}

	private final ApiResult result;
	private final String groupId;
	final UpdateResponseHandler outer;
}
