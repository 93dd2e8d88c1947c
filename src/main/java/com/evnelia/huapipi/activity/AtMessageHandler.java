/*
 * Turns the load results that AtMessageLoadCallback and AtMessagePullListener post as message
 * codes into list state for AtMessageListActivity. Code 3 means rows were added, 4 means a network
 * or server failure, and 8 means no rows came back. Each case sets the activity's mode: 1 for a
 * shown list, 2 for a failure with nothing to show, and 0 for empty.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.UserListAdapter;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.LoadingDialog;
import com.evnelia.huapipi.util.MessageReadUtil;

class AtMessageHandler extends Handler{
		final AtMessageListActivity activity;
		
		AtMessageHandler(AtMessageListActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void handleMessage(Message msg) {
			// Every message ends the pull-to-refresh spinner and the loading dialog first,
			// whatever the outcome, so neither is left running after a failure.
			if (activity.listView.isRefreshing()) {
				activity.listView.onRefreshComplete();
			}
			if (LoadingDialog.isShowing()) {
				LoadingDialog.dismiss();
			}
			switch (msg.what) {
			case 3:
				if (LoadingDialog.isShowing()) {
					LoadingDialog.dismiss();
				}
				if (activity.userAdapter == null) {
					// Only on the first successful load. items is non-empty here because the
					// callback sends 3 only after adding rows, and the first row's id is passed to
					// MessageReadUtil.already with "at".
					MessageReadUtil.already(activity.items.get(0).getId(),"at");
					activity.userAdapter = new UserListAdapter(activity, activity.items, activity.itemMap);
					activity.listView.setAdapter(activity.userAdapter);
				}
				activity.userAdapter.notifyDataSetChanged();
				// A load after a failed one shows the list again in place of the reload view.
				activity.reloadLayout.setVisibility(android.view.View.GONE);
				activity.listView.setVisibility(android.view.View.VISIBLE);
				activity.mode = 1;
				break;
			// 网络原因，无法加载
			case 4:
				// A failure only replaces the list with the reload view when nothing is loaded
				// yet. With rows on screen it shows a toast and keeps them.
				if (CollectionUtils.isEmpty(activity.items)) {
					activity.listView.setVisibility(android.view.View.GONE);
					activity.reloadLayout.setVisibility(android.view.View.VISIBLE);
					activity.imageView.setImageResource(R.drawable.loadbg);
					activity.mode = 2;
				} else {
					ToastHelper.nowifiToast(activity.toast,
							activity);
				}
				
				break;
			case 8:
				// An empty result on an empty list shows the empty image. After earlier rows it
				// only shows a "no more" toast.
				if (CollectionUtils.isEmpty(activity.items)) {
					activity.reloadLayout.setVisibility(android.view.View.VISIBLE);
					activity.imageView.setImageResource(R.drawable.bg_empty2);
					activity.listView.setVisibility(android.view.View.GONE);
					activity.mode = 0;
				} else {
					ToastHelper.showBasicToast("哇咔咔，木有更多了",
							activity.toast,
							activity);
				}
				break;
			}
		}
	}
