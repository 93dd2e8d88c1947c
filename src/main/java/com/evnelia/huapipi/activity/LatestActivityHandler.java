/*
 * Handler of LatestActivity: every message first ends a running pull refresh, then its code
 * decides the change. 3 marks a loaded page, 4 reports no network, 8 and 12 show toasts, 9 and 10
 * close the loading dialog after a delete, and 28 redraws if the grid has an adapter.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.PaintGridAdapter;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.LoadingDialog;

class LatestActivityHandler extends Handler {
	final LatestActivity activity;

	LatestActivityHandler(LatestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.gridView.isRefreshing()) {
			activity.gridView.onRefreshComplete();
		}
		switch (msg.what) {
		case 3:
			// Code 3 alone advances pageNum; it also puts refreshState back to 0 after case 4 set
			// it to 1.
			activity.refreshState = 0;
			activity.pageNum++;
			activity.refreshLayout.setVisibility(View.GONE);
			activity.gridView.setVisibility(View.VISIBLE);
			// The adapter is built once, on the first 3, from works, details and layoutType; later
			// pages only notify it.
			if (activity.gridAdapter == null) {
				activity.gridAdapter = new PaintGridAdapter(activity, activity.works, activity.details, activity.layoutType);
				activity.gridView.setAdapter(activity.gridAdapter);
			}
			activity.gridAdapter.notifyDataSetChanged();
			break;
		case 4:
			if (CollectionUtils.isEmpty(activity.works)) {
				// Empty screen: the centre layout reloads on tap while refreshState is 1.
				activity.refreshState = 1;
				activity.gridView.setVisibility(View.GONE);
				activity.refreshLayout.setVisibility(View.VISIBLE);
				activity.refreshLayout.setClickable(true);
				activity.imageView.setImageResource(R.drawable.refresh_nowifi);
				break;
			}
			// With works already on screen, no network only shows a toast and the grid stays
			// visible.
			ToastHelper.nowifiToast(activity.toast, activity);
			break;
		case 8:
			ToastHelper.showBasicToast("哇咔咔，木有更多了", activity.toast, activity);
			break;
		case 9:
			if (LoadingDialog.isShowing()) {
				LoadingDialog.dismiss();
			}
			activity.gridAdapter.notifyDataSetChanged();
			break;
		case 10:
			if (LoadingDialog.isShowing()) {
				LoadingDialog.dismiss();
			}
			ToastHelper.showBasicToast("删除作品失败", activity.toast, activity);
			break;
		case 12:
			ToastHelper.showBasicToast("点赞失败", activity.toast, activity);
			break;
		case 28:
			if (activity.gridAdapter != null) {
				activity.gridAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
