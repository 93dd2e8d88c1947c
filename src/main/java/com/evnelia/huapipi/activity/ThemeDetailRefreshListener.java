/*
 * Routes pull gestures on the theme detail screen to the fragment of the current tab, which is
 * picked by the string hot, latest or recommend. A pull down reloads that tab from scratch, and a
 * pull up asks it for more data. When nothing is loaded, message 0 tells the handler to end the
 * refresh.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.util.AppUtil;

class ThemeDetailRefreshListener implements OnRefreshListener2 {
	
	final ThemeDetailActivity activity;
	
	ThemeDetailRefreshListener(ThemeDetailActivity activity) {
		this.activity = activity;
	}
	
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// A tab string that matches none of the three does nothing, and does not even send message
		// 0.
		if (activity.currentTab.equals("hot")) 
		{
			// Without a network, the list is kept and only message 0 is sent, so the old items
			// stay on screen.
			if (AppUtil.isNetWork(activity))
			{
				// The list is cleared and the adapter is told before reloading, so the view never
				// shows rows the list no longer holds.
				activity.hotFragment.paintings.clear();
				if (activity.hotFragment.adapter != null) activity.hotFragment.adapter.notifyDataSetChanged();
				activity.hotFragment.initPaintsData();
			} else {
				activity.handler.sendEmptyMessage(0);
			}
		} else if (activity.currentTab.equals("latest")) {
			if (AppUtil.isNetWork(activity)){
				activity.latestFragment.paintings.clear();
				if (activity.latestFragment.adapter != null) activity.latestFragment.adapter.notifyDataSetChanged();
				activity.latestFragment.initPaintsData();
			} else 	activity.handler.sendEmptyMessage(0);
		} else if (activity.currentTab.equals("recommend")) {
			if (AppUtil.isNetWork(activity)){
				activity.recommendFragment.paintings.clear();
				if (activity.recommendFragment.adapter != null) activity.recommendFragment.adapter.notifyDataSetChanged();
				activity.recommendFragment.initPaintsData();				
			} else {
				activity.handler.sendEmptyMessage(0);
			}
		}
	}

	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (activity.currentTab.equals("hot")) {
			// A pull up neither clears the list nor checks the network; a missing fragment just
			// ends the refresh.
			if (activity.hotFragment != null) activity.hotFragment.initPaintsData();
			else activity.handler.sendEmptyMessage(0);
		}else if (activity.currentTab.equals("latest")) {
			if (activity.latestFragment != null) activity.latestFragment.initPaintsData();
			else activity.handler.sendEmptyMessage(0);
		}else if (activity.currentTab.equals("recommend")) {
			if (activity.recommendFragment != null)activity.recommendFragment.initPaintsData();
			else activity.handler.sendEmptyMessage(0);
		}
	
	}
}
