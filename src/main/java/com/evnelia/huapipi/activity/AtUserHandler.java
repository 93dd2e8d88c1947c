/*
 * Updates AtUserListActivity's two lists from message codes. Code 1 binds the recent-contact list
 * (users) and code 28 binds the full contact list (fans). Code 2 is a failed load and 29 is an
 * empty result. Both 1 and 28 put false into checkedMap for every loaded uid, and the activity's
 * spinner and loading dialog are closed before any case runs.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.LoadingDialog;

class AtUserHandler extends Handler{
		final AtUserListActivity activity;
		
		AtUserHandler(AtUserListActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void handleMessage(Message msg) {

			if (activity.listView.isRefreshing()) {
				activity.listView.onRefreshComplete();
			}
			if (LoadingDialog.isShowing()) {
				LoadingDialog.dismiss();
			}
			switch (msg.what) {
			case 1:
				if (activity.atAdapter == null) {
					activity.atAdapter = new RecentContactAdapter(activity,
							activity, activity.users, R.layout.adapter_brach_manage_item);
					activity.atListView.setAdapter(activity.atAdapter);
					// The recent-contact list's height is set from its children, but only once,
					// when its adapter is first created.
					activity.setListViewHeightBasedOnChildren(activity.atListView);
				}
				if (activity.users != null && activity.users.size() > 0) {
					for (int i = 0; i < activity.users.size(); i++) {
						// The put is keyed by uid, so a duplicate uid leaves one entry. Any tick
						// already set for a loaded uid goes back to false on every load.
						activity.checkedMap.put(activity.users.get(i).getUid(), false);
					}
				}
				activity.atAdapter.notifyDataSetChanged();
				break;
			// 网络原因，无法加载
			case 2:
				// Both the failure and the empty cases test follows, not users or fans, to choose
				// between the full-screen reload view and a toast.
				if (CollectionUtils.isEmpty(activity.follows)) {
					activity.listView.setVisibility(android.view.View.GONE);
					activity.reloadLayout
							.setVisibility(android.view.View.VISIBLE);
					activity.emptyImage.setImageResource(R.drawable.loadbg);
					activity.mode = 2;
				} else {
					ToastHelper.nowifiToast(activity.toast,
							activity);
				}

				break;
			case 29:
				if (LoadingDialog.isShowing()) {
					LoadingDialog.dismiss();
				}
				if (CollectionUtils.isEmpty(activity.follows)) {
					activity.reloadLayout
							.setVisibility(android.view.View.VISIBLE);
					activity.emptyImage
							.setImageResource(R.drawable.bg_empty2);
					activity.listView.setVisibility(android.view.View.GONE);
					activity.mode = 0;
				} else {
					ToastHelper.showBasicToast(
							"哇咔咔，木有更多了", activity.toast,
							activity);
				}
				break;
				
			case 28:
				if (activity.fansAdapter == null) {
					activity.fansAdapter= new AllContactAdapter(activity,
							activity, activity.fans, R.layout.adapter_brach_manage_item);
					activity.contentListView.setAdapter(activity.fansAdapter);
				}
				
				if (activity.fans!= null && activity.fans.size() > 0) {
					for(int i =0;i<activity.fans.size();i++)
					{
						// Null entries in fans are skipped here, but they stay in the list given
						// to AllContactAdapter.
						if(activity.fans.get(i)!=null)
						{
							activity.checkedMap.put(activity.fans.get(i).getUid(), false);
						}
					}
				}
				// Only code 28 sets mode 1. Code 1 leaves mode as it was.
				activity.mode = 1;
				activity.fansAdapter.notifyDataSetChanged();
				break;
			}
		}
	}
