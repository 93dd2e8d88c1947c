/*
 * Applies plaza load results on the handler's thread, switching on codes posted by PlazaCallback,
 * TagListCallback and PlazaRefreshListener.
 */
package com.evnelia.huapipi.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.BannerAdapter;
import com.evnelia.huapipi.adapter.HomeChannelAdapter;
import com.evnelia.huapipi.adapter.HomeFeedAdapter;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.LoadingDialog;

class PlazaHandler extends Handler {
	final PlazaFragment plaza;
	
	PlazaHandler(PlazaFragment plaza) {
		this.plaza = plaza;
	}

	@Override
	public void handleMessage(Message msg) {

		// This runs before the switch, so every message, including codes with no case here, stops
		// the refresh spinner and closes the loading dialog.
		if (plaza.pullListView.isRefreshing())
			plaza.pullListView.onRefreshComplete();

		if (LoadingDialog.isShowing())
			LoadingDialog.dismiss();

		switch (msg.what) {
		
		case 28:
			plaza.pullListView.setVisibility(View.VISIBLE);
			plaza.emptyLayout.setVisibility(View.GONE);

			if (plaza.feedAdapter == null) {

				plaza.feedAdapter = new HomeFeedAdapter(
						plaza.getActivity(), plaza.moduleList,
						plaza.userMap, plaza.tags);
				plaza.pullListView.setAdapter(plaza.feedAdapter);

			}
			
			plaza.feedAdapter.notifyDataSetChanged();

			// With banners, the header is shown and the dots are rebuilt. The dots are made
			// visible only when there is more than one banner.
			if (CollectionUtils.isNotEmpty(plaza.bannerList)) {

				plaza.bannerLayout.setVisibility(View.VISIBLE);
				plaza.rebuildDots();

				if (plaza.bannerList.size() > 1)
					plaza.dotContainer.setVisibility(View.VISIBLE);
				else
					plaza.dotContainer.setVisibility(View.GONE);

				if (plaza.bannerAdapter == null)
					plaza.bannerAdapter = new BannerAdapter(
							plaza.getActivity(), plaza.bannerList);

				plaza.bannerAdapter.setList(plaza.bannerList);
				// Setting null first detaches the current adapter, so the pager rebuilds its pages
				// from the refreshed list. Auto-scroll then restarts from the first item.
				plaza.bannerPager.setAdapter(null);
				plaza.bannerPager.setAdapter(plaza.bannerAdapter);

				plaza.bannerAdapter.notifyDataSetChanged();

				plaza.bannerPager.setInterval(3000);
				plaza.bannerPager.startAutoScroll();
				plaza.bannerPager.setCurrentItem(0);

			} else {

				ListView lvw = (ListView) plaza.pullListView
						.getRefreshableView();
				// Without banners, the whole header view is removed from the list, not just
				// hidden.
				lvw.removeHeaderView(plaza.headerView);
				plaza.bannerLayout.setVisibility(View.GONE);
			}

			// Recommendations are requested only here, after a successful plaza load, so the plaza
			// reply always arrives before that request is sent.
			plaza.loadRcmdList();

			break;

		case 29:

			// If a failure comes with no modules loaded, the list is swapped for the clickable
			// empty layout; if modules are already shown, it only shows a toast.
			if (CollectionUtils.isEmpty(plaza.moduleList)) {

				plaza.emptyLayout.setVisibility(View.GONE);
				plaza.pullListView.setVisibility(View.GONE);

				plaza.emptyLayout.setVisibility(View.VISIBLE);
				plaza.emptyImage
						.setImageResource(R.drawable.empty_discovery);

			} else {

				ToastHelper.nowifiToast(plaza.toast,
						plaza.getActivity());
			}

			break;

		case 11:
			if (plaza.rcmdAdapter == null) {

				plaza.rcmdAdapter = new HomeChannelAdapter(
						plaza.getActivity(), plaza.rcmdList,
						plaza.rcmdUserMap);
				plaza.rcmdListView.setAdapter(plaza.rcmdAdapter);
			}

			plaza.rcmdAdapter.notifyDataSetChanged();

			break;

		case 8:

			// The no-more toast appears only when some recommendations are already shown; an empty
			// first page shows nothing.
			if (!CollectionUtils.isEmpty(plaza.rcmdList))
				ToastHelper.showBasicToast("哇咔咔，木有更多了",
						plaza.toast, plaza.getActivity());

			break;
		}

	}
}
