/*
 * Applies script-list load results to the drama choosing screen, ending any pull-to-refresh first.
 * Message 3 shows the list and sets refreshState to 1. Messages 4 and 8 show the network or empty
 * image, with refreshState 2 or 0, when no dramas are loaded. Otherwise they only show a toast, so
 * the loaded rows stay visible.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.ContentListAdapter;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class DramaChooseHandler extends Handler {
	final DramaChooseActivity activity;

	DramaChooseHandler(DramaChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.listView.isRefreshing()) {
			activity.listView.onRefreshComplete();
		}
		switch (msg.what) {
		case 3:
			activity.listView.setVisibility(View.VISIBLE);
			activity.emptyLayout.setVisibility(View.GONE);
			// Created on the first result with the dramas list; later results only notify it.
			if (activity.dramaAdapter == null) {
				activity.dramaAdapter = new ContentListAdapter(activity,
						activity.dramas);
				activity.listView.setAdapter(activity.dramaAdapter);
			}
			activity.dramaAdapter.notifyDataSetChanged();
			activity.refreshState = 1;
			break;
		case 4:
			// Message 4 leaves the list's visibility as it is, while message 8 hides the list.
			if (CollectionUtils.isEmpty(activity.dramas)) {
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.emptyImage.setImageResource(R.drawable.wifi);
				activity.refreshState = 2;
			} else {
				ToastHelper.nowifiToast(activity.toast, activity);
			}
			break;
		case 8:
			if (CollectionUtils.isEmpty(activity.dramas)) {
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.emptyImage
						.setImageResource(R.drawable.no_comment);
				activity.listView.setVisibility(View.GONE);
				activity.refreshState = 0;
			} else
				ToastHelper.showBasicToast("哇咔咔，木有更多了", activity.toast, activity);
			break;
		}
	}
}
