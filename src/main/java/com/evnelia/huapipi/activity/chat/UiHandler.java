/*
 * Applies the outcome of the activity's network calls on the handler's thread, closing any visible
 * loading dialog first, whatever the message.
 */
package com.evnelia.huapipi.activity.chat;

import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.adapter.RoleSimpleAdapter;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;

class UiHandler extends Handler {

	UiHandler(SetYuCGroupUsesrInfoActivty talkcgroupusesrinfoactivty) {
		activity = talkcgroupusesrinfoactivty;
	}

	public void handleMessage(Message message) {
		if (LoadingDialog.isShowing())
			LoadingDialog.dismiss();
		switch (message.what) {
		default:
			break;

		case 4:
			// The adapter is created and bound only on the first message 4; later ones just
			// refresh it, since items is updated in place.
			if (activity.adapter == null) {
				activity.adapter = new RoleSimpleAdapter(activity,
						activity.items, 0);
				activity.userListView.setAdapter(activity.adapter);
			}
			activity.adapter.notifyDataSetChanged();
			break;

		case 8:
			ToastHelper.nowifiToast(activity.toast, activity);
			break;

		case 20:
			activity.showNextPage();
			break;
		}
	}

	final SetYuCGroupUsesrInfoActivty activity;
}
