/*
 * Drives pull gestures on the user list. Pull-down does nothing. Pull-up calls getFans when a
 * network is present and otherwise posts 29, the empty or "no more" path, rather than the failure
 * code.
 */
package com.evnelia.huapipi.activity;

import android.widget.ListView;

import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.util.AppUtil;

class AtUserPullListener implements OnRefreshListener2<ListView> {
		final AtUserListActivity activity;
		
		AtUserPullListener(AtUserListActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (AppUtil.isNetWork(activity)) {
				activity.getFans();
			} else {
				activity.handler.sendEmptyMessage(29);
			}
		}
	}
