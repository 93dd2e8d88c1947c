/*
 * Reacts to list pull gestures: when online it calls the activity's initScreenSize, otherwise it
 * posts message 4 to the activity's handler.
 */
package com.evnelia.huapipi.activity;

import android.widget.ListView;

import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.util.AppUtil;

class AtMessagePullListener implements OnRefreshListener2<ListView> {
		final AtMessageListActivity activity;
		
		AtMessagePullListener(AtMessageListActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			if (AppUtil.isNetWork(activity)) {
				// Emptying items first makes pull-down restart the list; the null check covers a
				// pull before the adapter exists.
				activity.items.clear();
				if (activity.userAdapter != null) activity.userAdapter.notifyDataSetChanged();
				activity.initScreenSize();
			} else {
				activity.handler.sendEmptyMessage(4);
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (AppUtil.isNetWork(activity)) {
				// Unlike pull-down, items are kept here.
				activity.initScreenSize();
			} else {
				activity.handler.sendEmptyMessage(4);
			}
		}
	}
