/*
 * Applies results posted for the grid screen, after first ending any running pull-to-refresh and
 * closing the loading dialog. Code 1 rebinds the adapter to the items, as after a like. Code 11
 * creates the adapter on the first data and then refreshes it. Codes 8 and 4 show an empty or
 * no-network image only when there are no items, and otherwise only toast. Code 29 shows the
 * no-network view whatever is loaded.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.adapter.FeedAdapter3;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.LoadingDialog;

class PlaListHandler extends Handler {

	final PlaListActivity activity;

	@Override
	public void handleMessage(Message msg) {
		if (activity.gridList.isRefreshing()) {
			activity.gridList.onRefreshComplete();
		}
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
		switch (msg.what) {

		case 1:
			activity.adapter.setList(activity.items);
			activity.adapter.notifyDataSetChanged();
			break;
		case 11:
			if (activity.adapter == null) {
				// The user map is read from apiClient only here, when the adapter is first
				// created.
				activity.adapter = new FeedAdapter3(activity, activity.items,activity.apiClient.getUserMap(),
						activity.type,activity);
				activity.gridList.setAdapter(activity.adapter);
			}
			activity.adapter.notifyDataSetChanged();
			activity.loadState=1;
			break;
		case 8:
			if (CollectionUtils.isEmpty(activity.items)) {
				activity.topLayout.setVisibility(View.VISIBLE);
				activity.avatarView
						.setImageResource(R.drawable.no_comment);
				activity.gridList.setVisibility(View.GONE);
				activity.loadState=0;
			}
			else
				ToastHelper.showBasicToast("哇咔咔，木有更多了",
						activity.toast, activity);
			break;
		case 4:
			if (CollectionUtils.isEmpty(activity.items)) {
				activity.gridList.setVisibility(View.GONE);
				activity.topLayout.setVisibility(View.VISIBLE);
				activity.avatarView
						.setImageResource(R.drawable.ic_nonet_grey);
				activity.loadState=2;
			}
			else
				ToastHelper.nowifiToast(activity.toast,
						activity);
			break;
		case 29:
			// Unlike code 4, this replaces the grid with the error view even when items are
			// loaded, and it makes the top layout clickable.
			activity.topLayout.setClickable(true);
			activity.gridList
					.setVisibility(View.GONE);
			activity.topLayout
					.setVisibility(View.VISIBLE);
			activity.avatarView
					.setImageResource(R.drawable.ic_nonet_grey);
			break;
		default:
			break;
		}
	}

	PlaListHandler(PlaListActivity plaListActivity) {
		activity = plaListActivity;
	}

}
