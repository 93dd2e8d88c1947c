/*
 * Maps pull gestures on the find page's scroll view to loads. Pull-down reloads the layout through
 * findDate, and pull-up requests more feed rows from the hot module's URL. Without network, both
 * post 29.
 */
package com.evnelia.huapipi.fragment;

import android.widget.ScrollView;

import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.util.AppUtil;

import org.apache.commons.lang3.StringUtils;

class HotRefreshListener implements OnRefreshListener2<ScrollView> {
	final FindFragment outer;
	
	HotRefreshListener(FindFragment outer) {
		this.outer = outer;
	}

	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if (AppUtil.isNetWork(outer.getActivity())) {
			outer.findDate();
		} else {
			outer.handler.sendEmptyMessage(29);
		}
	}

	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if (AppUtil.isNetWork(outer.getActivity())) {
			// Requires hotModule to be non-null. Pull-up does nothing when there is no hot module
			// or its URL is blank.
			if (outer.hotModule.getHotModule() != null
					&& StringUtils.isNotBlank(outer.hotModule.getHotModule()
							.getUrl())) {
				CollectionUtils.isNotEmpty(outer.feeds);
				outer.requestList(outer.hotModule.getHotModule().getUrl());
			}
		} else {
			outer.handler.sendEmptyMessage(29);
		}

	}
}
