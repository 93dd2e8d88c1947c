/*
 * Handles pull-down on the plaza list. With a network, it empties the user maps, banners, modules,
 * tags and recommendations, notifies the adapters that exist, and then calls loadPlaza to fetch
 * everything again. Without a network it only posts message 29, leaving current content in place.
 */
package com.evnelia.huapipi.fragment;

import android.widget.ListView;

import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.util.AppUtil;

class PlazaRefreshListener implements OnRefreshListener2<ListView>  {

	final PlazaFragment plaza;
	
	PlazaRefreshListener(PlazaFragment plaza) {
		this.plaza = plaza;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		if (AppUtil.isNetWork(plaza.getActivity())) {

			plaza.userMap.clear();
			plaza.bannerList.clear();
			if (plaza.bannerAdapter != null) {
				// the banner pager reads this list: it must know it emptied before it lays out again
				plaza.bannerAdapter.notifyDataSetChanged();
			}
			plaza.moduleList.clear();
			plaza.tags.clear();
			plaza.rcmdList.clear();
			// Adapters hear of the empty lists before loadPlaza refills them, so they never lay
			// out rows for cleared data.
			if (plaza.feedAdapter != null) plaza.feedAdapter.notifyDataSetChanged();
			if (plaza.rcmdAdapter != null) plaza.rcmdAdapter.notifyDataSetChanged();
			plaza.rcmdUserMap.clear();

			plaza.loadPlaza();

		} else {
			
			plaza.handler.sendEmptyMessage(29);
		}
	}
	
	/**
	 * Pull-up is ignored, so this list only refreshes from the top.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}
}
