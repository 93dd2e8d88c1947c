/*
 * Handler of AlbumActivity that turns result codes into screen changes: 3 shows the list, 4, 8, 10
 * and 12 show toasts, 9 and 10 close the loading dialog after a delete, and 9, 11 and 28 redraw
 * the list.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.adapter.FeedAdapter6;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;

class AlbumHandler extends Handler {
	final AlbumActivity activity;

	AlbumHandler(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// This runs before the switch, so every code, failures included, ends a pull refresh that
		// is in progress.
		if (activity.listView.isRefreshing()) {
			activity.listView.onRefreshComplete();
		}
		switch (msg.what) {
		case 3:
			activity.listView.setVisibility(View.VISIBLE);
			// The adapter is built on the first code 3 from albumList, contents and titles; later
			// loads only notify it.
			if (activity.adapter == null) {
				activity.adapter = new FeedAdapter6(activity.albumList, activity.contents, activity.titles, activity, activity);
				activity.listView.setAdapter(activity.adapter);
			}
			activity.adapter.notifyDataSetChanged();
			break;
		case 4:
			ToastHelper.nowifiToast(activity.toast, activity);
			break;
		case 8:
			ToastHelper.showBasicToast("哇咔咔，木有更多了", activity.toast, activity);
			break;
		case 9:
			if (LoadingDialog.isShowing()) {
				LoadingDialog.dismiss();
			}
			activity.adapter.notifyDataSetChanged();
			break;
		case 10:
			if (LoadingDialog.isShowing()) {
				LoadingDialog.dismiss();
			}
			ToastHelper.showBasicToast("删除作品失败", activity.toast, activity);
			break;
		case 11:
		case 28:
			// The null check makes 11 and 28 do nothing until a code 3 has built the adapter.
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
			break;
		case 12:
			ToastHelper.showBasicToast("点赞失败", activity.toast, activity);
			break;
		}
	}
}
