/*
 * On a pull refresh, asks for more users only while lastId is greater than version, for example a
 * total of 40 against a ver of 20. Otherwise message 0 just closes the refresh indicator.
 */
package com.evnelia.huapipi.activity;

import android.widget.ListView;

import com.evnelia.huapipi.pull.OnRefreshListener;
import com.evnelia.huapipi.pull.PullToRefreshBase;

/**
 * 加载更多
 */
class UserInfoRefreshListener implements OnRefreshListener<ListView> {

	final BaseUserInfoActivity activity;

	UserInfoRefreshListener(BaseUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (activity.lastId > activity.version) {
			activity.getLike();
		} else {
			activity.handler.sendEmptyMessage(0);
		}
	}

}
