/*
 * Turns group-list result codes into view state for ChatGroupActivity. Every message ends any
 * pull-to-refresh and hides the loading layout. Code 3 then shows the list, while 4 and 8 fall
 * back to the refresh button or a toast. The handler reads activity.groups, which the response
 * handlers fill before they send a code.
 */
package com.evnelia.huapipi.activity.chat;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.adapter.group.GroupListAdapter;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;

/**
 * Shows the group-list results on the UI thread. Codes come from GroupListResponseHandler and
 * MoreGroupResponseHandler: 3 rows loaded, 4 failure, 8 no (more) rows.
 */
class ChatGroupHandler extends Handler {
	final ChatGroupActivity activity;

	ChatGroupHandler(ChatGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Completing the refresh for every code, failures included, stops the pull spinner in all
		// cases.
		if (activity.listView.isRefreshing()) {
			activity.listView.onRefreshComplete();
		}
		activity.loadingLayout.setVisibility(View.GONE);
		switch (msg.what) {
		case 3:
			activity.refreshButton.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			// The adapter is made once over the activity's list; later pages only notify it.
			if (activity.adapter == null) {
				activity.adapter = new GroupListAdapter(activity, activity.groups);
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.adapter.notifyDataSetChanged();
			}
			break;
		case 4:
			// With nothing listed the refresh button takes the list's place; otherwise only a toast.
			if (CollectionUtils.isEmpty(activity.groups)) {
				activity.listView.setVisibility(View.GONE);
				activity.refreshButton.setVisibility(View.VISIBLE);
			} else {
				ToastHelper.nowifiToast(activity.toast, activity);
			}
			break;
		case 8:
			// Both an empty first page and an exhausted next page end here. A list that already
			// has content shows a fixed no-more toast and stays visible.
			if (CollectionUtils.isEmpty(activity.groups)) {
				activity.listView.setVisibility(View.GONE);
				activity.refreshButton.setVisibility(View.VISIBLE);
			} else {
				ToastHelper.showBasicToast("哇咔咔，木有更多了", activity.toast, activity);
			}
			break;
		default:
			break;
		}
	}
}
