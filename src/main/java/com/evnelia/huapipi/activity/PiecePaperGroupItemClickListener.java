/*
 * Opens the detail screen for a tapped join request, passing its fields as intent extras and
 * waiting for a result with request code 0x34. Without a network only a no-network toast appears.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.model.JoinRequest;

class PiecePaperGroupItemClickListener implements AdapterView.OnItemClickListener{
	final PiecePaperGroupActivity activity;
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {	
		if (AppUtil.isNetWork(activity)) {
			// Positions are treated as one ahead of pieceItems indices: position 1 reads
			// pieceItems.get(0), so the first item is expected at position 1.
			JoinRequest item = activity.pieceItems.get(position-1);
			Intent pAdeatil = new Intent(activity, PiecPaperChildActivity.class);
			pAdeatil.putExtra("id", item.getId());
			pAdeatil.putExtra("role", item.getRole());
			pAdeatil.putExtra("name", item.getName());
			pAdeatil.putExtra("sex", item.getSex());
			pAdeatil.putExtra("groupName", item.getGroupName());	
			pAdeatil.putExtra("groupId", item.getGroupId());
			pAdeatil.putExtra("content", item.getContent());
			pAdeatil.putExtra("fuid", item.getFuid());
			pAdeatil.putExtra("handleStatus", item.getHandleStatus());
			pAdeatil.putExtra("acceptType", item.getAcceptType());
			activity.startActivityForResult(pAdeatil, 0x34);
		} else {
			ToastHelper.nowifiToast(activity.toast, activity);
		}
	}
	PiecePaperGroupItemClickListener(PiecePaperGroupActivity piecePaperGroupActivity) {
		activity = piecePaperGroupActivity;
	}
}
