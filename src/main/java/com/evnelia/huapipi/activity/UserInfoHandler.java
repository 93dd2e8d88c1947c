/*
 * Applies load results to BaseUserInfoActivity's list. Messages 0 and 29 only end a running pull
 * refresh. Message 28 also ends it, creates and attaches the UserCardAdapter on first use, then
 * hands it the current likeList and redraws.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.UserCardAdapter;

/**
 * 用户信息处理器
 */
class UserInfoHandler extends Handler {

	final BaseUserInfoActivity activity;

	UserInfoHandler(BaseUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (activity.listView.isRefreshing()) {
				activity.listView.onRefreshComplete();
			}
			break;
		case 28:
			if (activity.listView.isRefreshing()) {
				activity.listView.onRefreshComplete();
			}
			// The adapter is created only once; later loads reuse it through setList.
			if (activity.adapter == null) {
				activity.adapter = new UserCardAdapter(activity,
						activity.likeList, R.layout.item_user);
				activity.listView.setAdapter(activity.adapter);
			}
			activity.adapter.setList(activity.likeList);
			activity.adapter.notifyDataSetChanged();
			break;
		case 29:
			if (activity.listView.isRefreshing()) {
				activity.listView.onRefreshComplete();
			}
			break;
		}
	}
}
