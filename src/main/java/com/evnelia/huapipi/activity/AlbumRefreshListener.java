/*
 * Handles pull gestures on the album list. Pulling down empties the activity's album list and
 * contents and then reloads, while pulling up loads more onto what is already there. Both
 * directions first check the network and, without it, post message 4 to the activity's handler
 * instead.
 */
package com.evnelia.huapipi.activity;

import android.widget.ListView;

import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.util.AppUtil;

/**
 * 专辑刷新监听器
 */
class AlbumRefreshListener implements OnRefreshListener2<ListView> {

	final AlbumActivity activity;

	AlbumRefreshListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			com.evnelia.huapipi.pull.PullToRefreshBase<ListView> refreshView) {
		if (AppUtil.isNetWork(activity)) {
			activity.albumList.clear();
			activity.contents.clear();
			// The adapter is notified before the reload so the list stops showing rows the cleared
			// lists no longer hold.
			if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
			activity.getAlbumData();
		} else {
			activity.handler.sendEmptyMessage(4);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (AppUtil.isNetWork(activity)) {
			activity.getAlbumData();
		} else {
			activity.handler.sendEmptyMessage(4);
		}
	}

}
