/*
 * On pull-to-refresh, reloads role data only when some roles are already loaded. With none loaded,
 * it posts message 4, so the handler ends the refresh and shows the network-failure state.
 */
package com.evnelia.huapipi.activity;

import android.widget.ListView;

import com.evnelia.huapipi.pull.OnRefreshListener;
import com.evnelia.huapipi.pull.PullToRefreshBase;

class CharacterViewRefreshListener implements OnRefreshListener<ListView> {
	final CharacterviewActivity activity;

	CharacterViewRefreshListener(CharacterviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (activity.roleList == null || activity.roleList.size() <= 0) {
			activity.handler.sendEmptyMessage(4);
		} else {
			activity.loadData();
		}
	}
}
