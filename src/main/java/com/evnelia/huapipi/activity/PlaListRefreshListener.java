/*
 * Pull-down clears the grid items and reloads when a network is present, otherwise it posts 40.
 * Pull-up loads more only when items exist, otherwise it posts 8.
 */
package com.evnelia.huapipi.activity;

import android.widget.GridView;

import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;

class PlaListRefreshListener implements OnRefreshListener2<GridView> {
	final PlaListActivity activity;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		if (AppUtil.isNetWork(activity)) {
			activity.items.clear();
			if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
			activity.initScreenSize();
		} else {
			// PlaListHandler has no case for 40, but its handleMessage still ends the refresh and
			// closes the loading dialog before the switch.
			activity.handler.sendEmptyMessage(40);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

		if (CollectionUtils.isNotEmpty(activity.items))
			activity.initScreenSize();
		else
			activity.handler.sendEmptyMessage(8);
	}

	PlaListRefreshListener(PlaListActivity plaListActivity) {
		activity = plaListActivity;
	}
}
