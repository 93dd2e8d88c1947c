/*
 * Applies the results of contact-list loading to the contact screen, and every message first ends
 * a running pull-to-refresh. Message 28 shows the list, and message 29 marks loading as finished,
 * showing the empty image if nothing loaded. Message 4 shows the network image on an empty list,
 * or a toast otherwise. refreshState ends as 0, 1 or 2 respectively.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.UserCardAdapter;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class ContactHandler extends Handler {
	final ContactActivity activity;

	ContactHandler(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 停止刷新
		if (activity.listView.isRefreshing())
			activity.listView.onRefreshComplete();
		switch (msg.what) {
		case 4:
			// 网络请求失败
			if (CollectionUtils.isEmpty(activity.followList)) {
				activity.listView.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.emptyImage.setImageResource(R.drawable.wifi);
				// 读取失败
				activity.refreshState = 2;
			} else {
				ToastHelper.nowifiToast(activity.toast, activity);
			}
			break;
		case 28:
			// 联系人列表加载
			activity.listView.setVisibility(View.VISIBLE);
			activity.emptyLayout.setVisibility(View.GONE);
			// The adapter is built once with followList; later loads only notify it.
			if (activity.contactAdapter == null) {
				activity.contactAdapter = new UserCardAdapter(activity,
						activity.followList, 2130903248);
				activity.listView.setAdapter(activity.contactAdapter);
			}
			activity.refreshState = 0;
			activity.contactAdapter.notifyDataSetChanged();
			break;
		case 29:
			// 状态设置
			if (CollectionUtils.isEmpty(activity.followList)) {
				activity.listView.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.emptyImage.setImageResource(R.drawable.no_comment);
			}
			activity.refreshState = 1;
			break;
		}
	}
}
