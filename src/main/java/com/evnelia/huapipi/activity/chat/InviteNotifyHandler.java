/*
 * Drives the notice list in HxInviteNotifyActivity from handler messages. Message 3 shows the
 * loaded items, and 4 and 8 show an empty placeholder with different images when no items exist,
 * or a toast otherwise. The status field records the result: 1 after a load, 2 after an empty 4,
 * and 0 after an empty 8.
 */
package com.evnelia.huapipi.activity.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.model.api.GroupData.Announcement;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.MessageReadUtil;

class InviteNotifyHandler extends Handler {
	
	final HxInviteNotifyActivity activity;
	
	InviteNotifyHandler(HxInviteNotifyActivity activity, Looper looper){
		super(looper);
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		// Done before the switch, so the refresh spinner stops for every message code, including
		// codes the switch ignores.
		if(activity.notifyList.isRefreshing()) {
			activity.notifyList.onRefreshComplete();
		}
		
		switch (msg.what) {
		case 4:
			if(CollectionUtils.isEmpty(activity.notifyItems)) {
				activity.notifyList.setVisibility(View.GONE);
				activity.actionLayout.setVisibility(View.VISIBLE);
				activity.badgeImage.setImageResource(R.drawable.no_message);
				
				activity.status = 2;
			} else {
				ToastHelper.nowifiToast(activity.toast, activity);
			}
			break;
			
		case 3:
			activity.status = 1;
			activity.actionLayout.setVisibility(View.GONE);
			// A load after a failed one shows the list again.
			activity.notifyList.setVisibility(View.VISIBLE);

			// The first load builds the adapter and marks the first item's id as read under
			// notice, so notifyItems must hold at least one item then. Later loads reuse the
			// adapter and only swap its list.
			if(activity.adapter == null) {
				activity.adapter = new NotifyAdapter(activity, activity, activity.notifyItems, R.layout.item_group_notify_invite);
				activity.notifyList.setAdapter(activity.adapter);	
				
				MessageReadUtil.already(((Announcement) activity.notifyItems.get(0)).getId(), "notice");
			}
			
			activity.adapter.setList(activity.notifyItems);
			activity.adapter.notifyDataSetChanged();
	
			break;
		
		case 8:
			if(CollectionUtils.isEmpty(activity.notifyItems)) {
				activity.notifyList.setVisibility(View.GONE);
				activity.actionLayout.setVisibility(View.VISIBLE);
				activity.badgeImage.setImageResource(R.drawable.no_unread);
				
				activity.status = 0;
			} else {
				ToastHelper.showBasicToast("哇咔咔，木有更多了", activity.toast, activity);
			}
			break;
			
		default:
			break;
		}
	}
}
