/*
 * Handles the channel-choice screen's messages. For message 1, showChannels splits the channel
 * list into pages of PAGE_SIZE and gives each page a three-column GridView with its own
 * SailChannelAdapter. It then installs the grids in the ViewPager and rebuilds one indicator dot
 * per page. gridViews, dots, layoutParams, dipMargin and currentIndex are SailActivity fields it
 * writes or reads.
 */
package com.evnelia.huapipi.original.myactivity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.ViewPagerAdapter;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.model.ChannelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages of the channel choice: 1 the channels arrived (a page of PAGE_SIZE cells each, with
 * its dot), 2 the choice is stored (the screen closes), 3 the server could not be reached or
 * refused.
 */
class SailHandler extends Handler {
	/**
	 * Nine cells in three columns make a three-by-three grid per page.
	 */
	static final int PAGE_SIZE = 9;
	final SailActivity activity;

	SailHandler(SailActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// msg.obj must be a List of ChannelInfo. A non-list fails at this cast, while wrong
			// elements fail only when a cell reads them.
			showChannels((List<ChannelInfo>) msg.obj);
			break;
		case 2:
			activity.finish();
			break;
		case 3:
			ToastHelper.showToast("网络好像有问题呦,再试一下吧", null, activity);
			break;
		default:
			break;
		}
	}

	private void showChannels(List<ChannelInfo> channels) {
		// Clearing first lets message 1 arrive again without doubling the pages.
		activity.gridViews.clear();
		// Example: 20 channels give pages starting at 0, 9 and 18, holding 9, 9 and 2 cells. An
		// empty list gives no page and no dot.
		for (int from = 0; from < channels.size(); from += PAGE_SIZE) {
			GridView grid = new GridView(activity);
			grid.setNumColumns(3);
			SailChannelAdapter adapter = new SailChannelAdapter(activity,
					channels.subList(from, Math.min(from + PAGE_SIZE, channels.size())));
			grid.setAdapter(adapter);
			grid.setOnItemClickListener(adapter);
			activity.gridViews.add(grid);
		}
		// The pager adapter gets a new ArrayList of the grids, so later changes to gridViews reach
		// it only if this method runs again.
		activity.viewPager.setAdapter(new ViewPagerAdapter(new ArrayList<View>(activity.gridViews)));
		activity.indicatorLayout.removeAllViews();
		activity.dots = new ImageView[activity.gridViews.size()];
		// The shared layoutParams gives every dot side margins of a quarter of dipMargin; each dot
		// is at least half a dipMargin square.
		activity.layoutParams.setMargins(activity.dipMargin / 4, 0, activity.dipMargin / 4, 0);
		for (int i = 0; i < activity.dots.length; i++) {
			activity.dots[i] = new ImageView(activity);
			activity.dots[i].setMinimumWidth(activity.dipMargin / 2);
			activity.dots[i].setMinimumHeight(activity.dipMargin / 2);
			// currentIndex picks the highlighted dot; if it is not below the page count, no dot is
			// highlighted.
			activity.dots[i].setBackgroundResource(i == activity.currentIndex
					? R.drawable.page_indicator_highlight : R.drawable.page_indicator_lowlight);
			activity.indicatorLayout.addView(activity.dots[i], activity.layoutParams);
		}
	}
}
