/*
 * Handles both pull directions of LatestActivity's grid. A pull down with a network goes back to
 * page 1, empties works and details, and redraws the grid before initPaintsData loads again. A
 * pull up calls initPaintsData with pageNum left as it is. Without a network, either pull only
 * sends message 4 to the activity's handler.
 */
package com.evnelia.huapipi.activity;

import android.widget.GridView;

import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.util.AppUtil;

class RefreshListener implements OnRefreshListener2<GridView> {
	final LatestActivity activity;

	RefreshListener(LatestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		if (AppUtil.isNetWork(activity)) {
			activity.pageNum = 1;
			activity.works.clear();
			activity.details.clear();
			// The adapter can still be null when a pull comes before the first load has made it.
			if (activity.gridAdapter != null) activity.gridAdapter.notifyDataSetChanged();
			activity.initPaintsData();
		} else {
			activity.handler.sendEmptyMessage(4);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		if (AppUtil.isNetWork(activity)) {
			activity.initPaintsData();
		} else {
			activity.handler.sendEmptyMessage(4);
		}
	}
}
