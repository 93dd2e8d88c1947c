/*
 * Handles the profile update result on the main thread. Message 3 closes the loading dialog, sets
 * two app-wide fields and finishes the screen. Message 8 closes the dialog and shows a no-network
 * toast.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;

class UserInfoHandler2 extends Handler {
	
	final UserInfoChangActivity activity;
	
	UserInfoHandler2(UserInfoChangActivity activity){
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			if (LoadingDialog.isShowing()) {
				LoadingDialog.dismiss();
			}
			AppState.brushSize = 4;
			AppState.hasUnread = true;
			activity.finish();
			break;
		case 8:
			if (LoadingDialog.isShowing()) {
				LoadingDialog.dismiss();
			}
			ToastHelper.nowifiToast(activity.toast, activity);
			break;
		}
	}
}
