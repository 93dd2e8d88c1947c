/*
 * Reloads SetShowappActivity's app list from pull gestures: both directions call initScreenSize()
 * when AppUtil reports a network, and send message 29 when it doesn't.
 */
package com.evnelia.huapipi.activity;

import android.widget.ListView;

import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.util.AppUtil;

/**
 * Pull-down clears apps (and tells the adapter) so reloading starts from scratch. Pull-up keeps
 * the existing rows and appends to them.
 */
class ShowappRefreshListener implements OnRefreshListener2<ListView> {
	final com.evnelia.huapipi.activity.SetShowappActivity activity;
	ShowappRefreshListener(com.evnelia.huapipi.activity.SetShowappActivity setShowappActivity){
		this.activity = setShowappActivity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		if (AppUtil.isNetWork(activity)) {
			activity.apps.clear();
			// adapter stays null until ShowappHandler creates it on the first loaded page, so the
			// notify is skipped before then.
			if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
			activity.initScreenSize();
        } else {
        	activity.handler.sendEmptyMessage(29);
        }
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (AppUtil.isNetWork(activity)) {
			activity.initScreenSize();
        } else {
        	activity.handler.sendEmptyMessage(29);
        }
	}
}
