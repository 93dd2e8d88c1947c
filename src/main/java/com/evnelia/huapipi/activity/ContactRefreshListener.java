/*
 * Drives contact loading from pull gestures. Pulling down clears both lists and reloads from the
 * start, while pulling up fetches more. Without a network connection, either gesture posts message
 * 4 instead.
 */
package com.evnelia.huapipi.activity;

import android.widget.ListView;

import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.util.AppUtil;

class ContactRefreshListener implements OnRefreshListener2<ListView> {
	final ContactActivity activity;

	ContactRefreshListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (AppUtil.isNetWork(activity)) {
			activity.fanList.clear();
			activity.followList.clear();
			// Notifying right after clearing keeps the adapter in step with the now-empty list
			// until the request returns.
			if (activity.contactAdapter != null) activity.contactAdapter.notifyDataSetChanged();
			activity.getFans();
		} else {
			activity.handler.sendEmptyMessage(4);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (AppUtil.isNetWork(activity)) {
			activity.getFans();
		} else {
			activity.handler.sendEmptyMessage(4);
		}
	}
}
