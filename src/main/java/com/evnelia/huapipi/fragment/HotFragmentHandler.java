/*
 * Applies FindFragment request outcomes on the handler thread. Every message first ends a running
 * refresh and dismisses LoadingDialog, then message.what picks the update. Message 28 fills the
 * module grids and, when the hot module has a URL, calls requestList; HotModuleCallback posts 11
 * for feed rows and 8 for an empty page. Message 1 redraws after a like update, and 29 handles
 * failures. Codes with no case here, such as 12, get only the common refresh and dialog handling.
 */
package com.evnelia.huapipi.fragment;

import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.ActivityListAdapter;
import com.evnelia.huapipi.adapter.FeedAdapter3;
import com.evnelia.huapipi.adapter.GroupListAdapter;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.LoadingDialog;

import org.apache.commons.lang3.StringUtils;

class HotFragmentHandler extends Handler {
	final FindFragment outer;

	HotFragmentHandler(FindFragment outer) {
		this.outer = outer;
	}

	public void handleMessage(Message message) {
		if (outer.refreshView.isRefreshing()) {
			outer.refreshView.onRefreshComplete();
		}

		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}

		switch (message.what) {
		case 1:
			// setList hands the adapter the feeds list again before it redraws.
			outer.feedAdapter.setList(outer.feeds);
			outer.feedAdapter.notifyDataSetChanged();
			break;

		case 8:
			// Toasts only when modules exist; otherwise nothing is shown.
			if (!CollectionUtils.isEmpty(outer.modules)) {
				ToastHelper.showBasicToast("哇咔咔，木有更多了", outer.toast, outer.getActivity());
			}
			break;

		case 11:
			outer.emptyText.setText(new StringBuilder(
					String.valueOf(outer.hotModule.getHotModule().getName()))
					.toString());
			if (outer.feedAdapter == null) {
				outer.feedAdapter = new FeedAdapter3(outer.getActivity(),
						outer.feeds, outer.userMap, "tag", outer);
				outer.listView.setAdapter(outer.feedAdapter);
			}
			outer.feedAdapter.notifyDataSetChanged();
			break;

		case 28:
			outer.refreshView.setVisibility(0);
			// Adapters are created once over the fragment's collections and only notified after
			// that.
			if (outer.gridAdapter == null) {
				outer.gridAdapter = new GroupListAdapter(outer.getActivity(),
						outer.modules, outer.users, outer.moduleInfos);
				outer.bottomGrid.setAdapter(outer.gridAdapter);
			}
			outer.gridAdapter.notifyDataSetChanged();
			// The top grid is shown only when the button list is non-empty.
			if (CollectionUtils.isNotEmpty(outer.moduleInfos)) {
				outer.topGrid.setVisibility(0);
				if (outer.helper == null) {
					outer.helper = new ActivityListAdapter(outer.getActivity(),
							outer.moduleInfos);
					outer.topGrid.setAdapter(outer.helper);
				}
				outer.helper.notifyDataSetChanged();
			} else {
				outer.topGrid.setVisibility(8);
			}
			if (StringUtils.isNotBlank(outer.hotModule.getHotModule().getUrl())) {
				outer.requestList(outer.hotModule.getHotModule().getUrl());
			}
			break;

		case 29:
			// Both branches hide the refresh view and show the header with the wifi image. The
			// toast appears only when no layout was parsed or the parsed layout has modules.
			if (outer.hotModule == null
					|| !CollectionUtils.isEmpty(outer.hotModule.getModuleList())) {
				ToastHelper.nowifiToast(outer.toast, outer.getActivity());
				outer.headerLayout.setVisibility(8);
				outer.refreshView.setVisibility(8);
				outer.headerLayout.setVisibility(0);
				outer.bannerImage.setImageResource(R.drawable.wifi);
			} else {
				outer.headerLayout.setVisibility(8);
				outer.refreshView.setVisibility(8);
				outer.headerLayout.setVisibility(0);
				outer.bannerImage.setImageResource(R.drawable.wifi);
			}
			break;
		}
	}
}
