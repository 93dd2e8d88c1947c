/*
 * Reacts to pull gestures on the owning fragment's friend list: each direction calls its
 * getFriendData only after a network check passes, else sends message 4 to its handler.
 */
package com.evnelia.huapipi.fragment;

import android.widget.ListView;

import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.util.AppUtil;

class FriendRefreshListener implements OnRefreshListener2<ListView> {
	final FriendFragment outer;

	FriendRefreshListener(FriendFragment outer) {
		this.outer = outer;
	}

	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (AppUtil.isNetWork(outer.getActivity())) {
			// Clearing items and userMap and notifying the adapter first makes pull-down start
			// from an empty list.
			outer.friendItems.clear();
			outer.userMap.clear();
			if (outer.adapter != null) outer.adapter.notifyDataSetChanged();
			outer.getFriendData();
		} else {
			outer.handler.sendEmptyMessage(4);
		}
	}

	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (AppUtil.isNetWork(outer.getActivity())) {
			// Unlike pull-down, existing items are kept.
			outer.getFriendData();
		} else {
			outer.handler.sendEmptyMessage(4);
		}

	}
}
