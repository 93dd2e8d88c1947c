/*
 * Runs on the handler's thread and turns the role-list request's outcome into UI changes for the
 * all-roles screen. Every message first closes the loading dialog. Message 3 shows the role list,
 * 4 shows the API client's error text as a toast, and 8 hides the list and shows the empty-state
 * image.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.RoleAdapter;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;

import org.apache.commons.lang3.StringUtils;

class CharacterAllHandler extends Handler {
	final CharacterAllActivity activity;

	CharacterAllHandler(CharacterAllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
		switch (msg.what) {
		case 3:
			// 显示角色数据
			if (activity.items != null && activity.items.size() > 0) {
				// The adapter is built on the first successful load with activity.items, and only
				// notified after that.
				if (activity.adapter == null) {
					activity.adapter = new RoleAdapter(activity,
							activity.items, 0, activity.rId);
					activity.listView.setAdapter(activity.adapter);
				}
				activity.adapter.notifyDataSetChanged();
			} else {
				// 没有数据，读取失败
				activity.loadingLayout.setVisibility(View.VISIBLE);
				activity.loadingImage
						.setImageResource(R.drawable.no_comment);
			}
			break;
		case 4:
			// A null or blank error message shows no toast.
			if (StringUtils.isNotBlank(activity.apiClient.errorMessage)) {
				ToastHelper.Toastn(activity, activity.apiClient.errorMessage);
			}
			break;
		case 8:
			activity.listView.setVisibility(View.GONE);
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.loadingImage.setImageResource(R.drawable.no_comment);
			break;
		}
	}
}
