/*
 * Drives the theme detail screen from messages on the main thread. Message 28 follows a loaded
 * channel and fills the tabs, title, description, follower count, follow button and banner.
 * Message 29 shows the network-error layout, and message 0 ends a running pull refresh.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.BannerAdapter;
import com.evnelia.huapipi.original.utils.CollectionUtils;

import org.apache.commons.lang3.StringUtils;

class ThemeDetailMessageHandler extends Handler {
	
	final ThemeDetailActivity activity;
	
	ThemeDetailMessageHandler(ThemeDetailActivity activity){
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			return;
		case 28:
			// 0 is View.VISIBLE and 8 is View.GONE, so the content replaces the retry layout.
			activity.scrollView.setVisibility(0);
			activity.refreshLayout.setVisibility(8);
			if (CollectionUtils
					.isNotEmpty(activity.channelInfo.getCols()))
				activity.setupTabs(activity.channelInfo.getCols());
			activity.titleView.setText(activity.channelInfo
					.getChannelName());
			activity.countView.setText(activity.channelInfo
					.getChannelName());
			// A blank description hides its text view instead of leaving empty space.
			if (StringUtils.isNotBlank(activity.channelInfo.getDescr()))
				activity.descText
						.setText(activity.channelInfo.getDescr());
			else
				activity.descText.setVisibility(8);
			// tabIndex holds the follower count shown; follow replies later adjust it without
			// reloading.
			activity.tabIndex = activity.channelInfo.getFans();
			activity.followCountView.setText(activity.tabIndex + "人关注");
			activity.followState = activity.channelInfo.getFollow();
			if (activity.channelInfo.getFollow() == 0)
				activity.followButton
						.setBackgroundResource(R.drawable.follow_normal_selector);
			else
				activity.followButton
						.setBackgroundResource(R.drawable.follow_checked_selector);
			if (CollectionUtils.isNotEmpty(activity.channelInfo
					.getBannerList())) {
				// Banner items are appended to channelItems, the list that feeds the pager
				// adapter.
				activity.channelItems.addAll(activity.channelInfo
						.getBannerList());
				activity.ensureUserInfo();
				// The page indicator shows only when there is more than one banner.
				if (activity.channelInfo.getBannerList().size() > 1)
					activity.indicatorLayout.setVisibility(0);
				else
					activity.indicatorLayout
							.setVisibility(8);
				activity.bannerPager
						.setAdapter(new BannerAdapter(activity,
								activity.channelItems));
				// Auto-scroll turns pages every 4000 ms, starting from the first banner.
				activity.bannerPager.setInterval(4000L);
				activity.bannerPager.startAutoScroll();
				activity.bannerPager.setCurrentItem(0);
			} else {
				activity.bannerPager.setVisibility(8);
			}
			return;
		case 29:
			activity.scrollView.setVisibility(8);
			activity.refreshLayout.setVisibility(0);
			activity.refreshIcon
					.setImageResource(R.drawable.icon_category_net);
			return;
		case 0:
			// Message 0 only ends a pull-to-refresh that is still running.
			if (activity.scrollView.isRefreshing())
				activity.scrollView.onRefreshComplete();
		}
	}
}
