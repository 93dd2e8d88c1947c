/*
 * Reacts to the grid's pull gestures. Pulling down reloads through ensureUserInfo when a network
 * is present, otherwise it posts code 40. Pulling up loads more only while fewer items are held
 * than the server total.
 */
package com.evnelia.huapipi.activity.send;

import android.widget.GridView;

import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.util.AppUtil;

class ComicRefreshListener implements OnRefreshListener2<GridView> {
	
	final SendComicActivity activity;
	
	ComicRefreshListener(SendComicActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

		if (AppUtil.isNetWork(activity)) {
			activity.ensureUserInfo();
		} else {
			activity.handler.sendEmptyMessage(40);
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

		// For example, with 20 items loaded and getTotal 20 the check fails, and code 8 says there
		// is nothing more. Having no record yet or an empty list sends the same code.
		if (activity.lmRecord != null && CollectionUtils.isNotEmpty(activity.lmData)
				&& activity.lmData.size() < activity.lmRecord.getTotal()) {
			
			activity.getMore();
		} else {
			activity.handler.sendEmptyMessage(8);
		}

	}
}
