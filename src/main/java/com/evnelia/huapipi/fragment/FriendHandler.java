/*
 * Applies request outcomes to FriendFragment's views on the handler thread, keyed by message.what.
 * Any message first ends a running pull-to-refresh. Several codes branch on whether friendItems is
 * empty. With no items, a full-screen retry or empty layout replaces the list; otherwise a toast
 * is shown and the list stays.
 */
package com.evnelia.huapipi.fragment;

import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.FeedAdapter6;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.LoadingDialog;

class FriendHandler extends Handler {
	final FriendFragment outer;

	FriendHandler(FriendFragment outer) {
		this.outer = outer;
	}

	public void handleMessage(Message message) {
		if (outer.listView.isRefreshing()) {
			outer.listView.onRefreshComplete();
		}

		switch (message.what) {
		case 3:
			outer.listView.setVisibility(0);
			outer.retryLayout.setClickable(true);
			outer.retryLayout.setVisibility(8);
			outer.emptyLayout.setVisibility(8);
			// The adapter is created once over the fragment's own collections, so later messages
			// only need notifyDataSetChanged.
			if (outer.adapter == null) {
				outer.adapter = new FeedAdapter6(outer.friendItems, outer.userMap, outer.tagNames,outer,outer.getActivity());
				outer.listView.setAdapter(outer.adapter);
			}
			outer.adapter.notifyDataSetChanged();
			break;

		// FriendRefreshListener sends message 4 when there is no network.
		case 4:
			if (CollectionUtils.isEmpty(outer.friendItems)) {
				outer.listView.setVisibility(8);
				outer.emptyLayout.setVisibility(8);
				outer.retryLayout.setVisibility(0);
				outer.emptyImage.setImageResource(R.drawable.wifi);
				outer.retryLayout.setClickable(true);
				break;
			} else {
				ToastHelper.nowifiToast(outer.toast, outer.getActivity());
				break;
			}

		case 8:
			if (CollectionUtils.isEmpty(outer.friendItems)) {
				outer.listView.setVisibility(8);
				outer.retryLayout.setVisibility(8);
				outer.emptyLayout.setVisibility(0);
			}else {
				ToastHelper.showBasicToast("哇咔咔，木有更多了",outer.toast,outer.getActivity());
			}
			break;

		case 9:
			if (LoadingDialog.isShowing()) {
				LoadingDialog.dismiss();
			}

			// pendingPosition was set by confirmDelete. If pageInfo reports a total of 0,
			// getFriendData is called again.
			outer.friendItems.remove(outer.pendingPosition);
			outer.adapter.notifyDataSetChanged();
			if (outer.pageInfo.getTotal() == 0) {
				outer.getFriendData();
			}
			break;

		case 10:
			if (LoadingDialog.isShowing()) {
				LoadingDialog.dismiss();
			}
			ToastHelper.showBasicToast("删除作品失败",outer.toast,outer.getActivity());
			break;
		case 11:
			outer.adapter.notifyDataSetChanged();
			break;
		case 12:
			ToastHelper.showBasicToast("点赞失败",outer.toast,outer.getActivity());
			break;
		case 28:
			
			outer.adapter.notifyDataSetChanged();
			break;
		default:
		}

	}
}
