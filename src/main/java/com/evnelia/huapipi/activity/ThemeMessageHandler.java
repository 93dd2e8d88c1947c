/*
 * Updates the theme list screen on the main thread. Message 28 rebuilds the list from themeLoader
 * and moves followed themes to the top; message 29 handles a failed load. Each first ends any pull
 * refresh still running.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.channel.adapter.ChannelAdapter;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.feed.FeedEntry;
import com.evnelia.huapipi.original.utils.CollectionUtils;

import java.util.Collections;
import java.util.Iterator;

class ThemeMessageHandler extends Handler {
	
	final ThemeActivity activity;
	
	ThemeMessageHandler(ThemeActivity activity){
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 28:
			if (activity.listView.isRefreshing())
				activity.listView.onRefreshComplete();
			if (CollectionUtils.isNotEmpty(activity.themeLoader.getRows())) {
				activity.listView.setVisibility(0);
				activity.actionLayout.setVisibility(8);
				// Both collections are cleared, so each load replaces the list instead of adding
				// to it.
				activity.themes.clear();
				activity.themeMap.clear();
				// themeMap indexes rows by id, converted through its string form to an Integer, so
				// follow ids can find their entries.
				for (FeedEntry entry : activity.themeLoader.getRows())
					activity.themeMap.put(Integer
							.valueOf(String.valueOf(entry.getId())), entry);
				activity.themes.addAll(activity.themeLoader.getRows());
				if (CollectionUtils.isNotEmpty(activity.themeLoader
						.getFollows())) {
					// The follow list is reversed in place, and each found entry is then moved to
					// index 0. Example: follows [3, 7] become [7, 3]; 7 moves first and 3 goes in
					// front of it, giving 3, 7 at the top.
					Collections.reverse(activity.themeLoader.getFollows());
					Iterator<Integer> iterator = activity.themeLoader
							.getFollows().iterator();
					while (iterator.hasNext()) {
						int i = ((Integer) iterator.next()).intValue();
						// Follow ids with no matching row are skipped.
						if (activity.themeMap.get(Integer.valueOf(i)) != null) {
							activity.themes
									.remove(activity.themeMap.get(Integer
											.valueOf(i)));
							activity.themes.add(0,
									activity.themeMap.get(Integer.valueOf(i)));
						}
					}
				}
				// The adapter is created once and reused; setList points it at the rebuilt list on
				// each load.
				if (activity.adapter == null)
					activity.adapter = new ChannelAdapter(activity,
							activity.themes, activity);
				activity.adapter.setList(activity.themes);
				activity.listView.setAdapter(activity.adapter);
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.listView.setVisibility(8);
				activity.actionLayout.setVisibility(0);
				activity.actionIcon
						.setBackgroundResource(R.drawable.icon_category_empty);
			}
			break;
		case 29:
			if (activity.listView.isRefreshing())
				activity.listView.onRefreshComplete();
			// If nothing is shown, the network-error layout appears. If items are already shown,
			// they stay and a toast is shown instead.
			if (CollectionUtils.isEmpty(activity.themes)) {
				activity.listView.setVisibility(8);
				activity.actionLayout.setVisibility(0);
				activity.actionIcon
						.setImageResource(R.drawable.icon_category_net);
			} else {
				ToastHelper.nowifiToast(null, activity);
				if (activity.adapter != null)
					activity.adapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
