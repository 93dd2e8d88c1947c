/*
 * Pulling down the profile fragment's scroll view reloads its basic info, and UserInfoHandler ends
 * the refresh animation whenever it handles a message.
 */
package com.evnelia.huapipi.fragment;

import android.widget.ScrollView;

import com.evnelia.huapipi.pull.OnRefreshListener;
import com.evnelia.huapipi.pull.PullToRefreshBase;

class PullRefreshListener implements OnRefreshListener<ScrollView> {

	final MineOpusFragment fragment;
	
	PullRefreshListener(MineOpusFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		fragment.getBasicInfo();
	}
}
