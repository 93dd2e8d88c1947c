/*
 * Turns results of the role-trait list request into UI state on the character view screen. Every
 * message first closes the loading dialog and ends any pull-to-refresh. Message 3 shows the list.
 * Messages 4 and 8 show the network or empty image only when no roles are loaded yet, and
 * otherwise only show a toast, so loaded rows stay visible. loadState records the outcome as 1, 2
 * or 0.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.TagListAdapter;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.LoadingDialog;

/**
 * 
 * 人称集合处理器
 * 
 */
class CharacterViewHandler extends Handler {

	final CharacterviewActivity activity;

	CharacterViewHandler(CharacterviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
		// This runs before the switch, so the refresh spinner stops for every message.
		if (activity.listView.isRefreshing()) {
			activity.listView.onRefreshComplete();
		}
		switch (msg.what) {
		case 3:
			activity.listView.setVisibility(View.VISIBLE);
			activity.loadingLayout.setVisibility(View.GONE);
			// The adapter is created once, and loadState becomes 1 only at that point; after that,
			// setList hands it roleList on every load.
			if (activity.adapter == null) {
				activity.adapter = new TagListAdapter(activity,
						activity.roleList);
				activity.listView.setAdapter(activity.adapter);
				// 读取成功
				activity.loadState = 1;
			}
			activity.adapter.setList(activity.roleList);
			activity.adapter.notifyDataSetChanged();
			break;
		case 4:
			// When rows are already shown, a failed refresh keeps them and only warns.
			if (CollectionUtils.isEmpty(activity.roleList)) {
				activity.loadingLayout.setVisibility(View.VISIBLE);
				activity.loadingImage.setImageResource(R.drawable.wifi);
				activity.listView.setVisibility(View.GONE);
				// 读取失败
				activity.loadState = 2;
			} else {
				ToastHelper.nowifiToast(activity.toast, activity);
			}

			break;
		case 8:
			// An empty roleList here means the first load returned nothing; otherwise the message
			// marks the end of the data.
			if (CollectionUtils.isEmpty(activity.roleList)) {
				activity.loadingLayout.setVisibility(View.VISIBLE);
				activity.loadingImage
						.setImageResource(R.drawable.no_comment);
				activity.listView.setVisibility(View.GONE);
				// 读取失败
				activity.loadState = 0;
			} else {
				ToastHelper.showBasicToast("哇咔咔，木有更多了", activity.toast,
						activity);
			}
			break;
		}
	}
}
