/*
 * Pull-to-refresh listener for the theme list; every pull calls the activity's getData, as the
 * retry button does.
 */
package com.evnelia.huapipi.activity;

import android.widget.ListView;

import com.evnelia.huapipi.pull.OnRefreshListener;
import com.evnelia.huapipi.pull.PullToRefreshBase;

class ThemeRefreshListener implements OnRefreshListener<ListView> {
	
	final ThemeActivity activity;
	
	ThemeRefreshListener(ThemeActivity activity) {
		this.activity = activity;
	}
	
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.getData();
	}
}
