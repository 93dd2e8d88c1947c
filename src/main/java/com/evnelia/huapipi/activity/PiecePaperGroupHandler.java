/*
 * Updates the join-request list screen from posted result codes. Code 3 shows the list, creating
 * the adapter on the first data and marking the first item read. Codes 4 and 8 show an empty-state
 * image only when no items are loaded, and otherwise only toast. Code 28 clears and reloads after
 * a delete, and 29 reports a failed delete. loadState is set to 1, 2 or 0 by codes 3, 4 and 8
 * respectively.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.PaperRequestAdapter;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.LoadingDialog;
import com.evnelia.huapipi.util.MessageReadUtil;

class PiecePaperGroupHandler extends Handler{
	final PiecePaperGroupActivity activity;
	@Override
	public void handleMessage(android.os.Message msg) {
		// This runs before the switch so the refresh spinner stops for every code, including
		// unknown ones.
		if (activity.pieceList.isRefreshing()) {
			activity.pieceList.onRefreshComplete();
		}
		switch (msg.what) {
		case 3:
				if (LoadingDialog.isShowing()) {
					LoadingDialog.dismiss();
				}
				activity.pieceList.setVisibility(View.VISIBLE);
				activity.refreshLayout.setVisibility(View.GONE);
				// The adapter is built once, on the first successful page, and later pages reuse
				// it. PiecePaperGroupLoadCallback posts 3 only after adding rows, so get(0) has an
				// item in that path.
				if (activity.pieceAdapter == null) {
					activity.pieceAdapter = new PaperRequestAdapter(activity, activity.pieceItems);
					activity.pieceList.setAdapter(activity.pieceAdapter);
					MessageReadUtil.already(activity.pieceItems.get(0).getId(),
							"scrip");
				}
				activity.pieceAdapter.notifyDataSetChanged();
				activity.loadState=1;
				break;
		case 4:
				if (LoadingDialog.isShowing()) {
					LoadingDialog.dismiss();
				}
				if (CollectionUtils.isEmpty(activity.pieceItems)) {
					activity.refreshLayout.setVisibility(View.VISIBLE);
					activity.sexIcon.setImageResource(R.drawable.ic_nonet_grey);
					activity.loadState=2;
				}else
					ToastHelper.nowifiToast(activity.toast, activity);
		break;
		case 8:
			if (LoadingDialog.isShowing()) {
				LoadingDialog.dismiss();
			}
			if (CollectionUtils.isEmpty(activity.pieceItems)) {
				activity.refreshLayout.setVisibility(View.VISIBLE);
				activity.sexIcon.setImageResource(R.drawable.xiaozhitiao);
				activity.pieceList.setVisibility(View.GONE);
				activity.loadState=0;
			}else
				ToastHelper.showBasicToast("哇咔咔，木有更多了", activity.toast, activity);
		break;
		
		case 28:
			// After a delete the list is emptied and initScreenSize is called, just as on a
			// pull-down refresh, so the list reloads from the start.
			activity.pieceItems.clear();
			if (activity.pieceAdapter != null) {
				activity.pieceAdapter.notifyDataSetChanged();
			}
			activity.initScreenSize();
			ToastHelper.Toastn(activity, "删除成功！");
			break;
		case 29:
			ToastHelper.Toastn(activity, "删除失败！");
			break;
		default:
			break;
		}
	}
	PiecePaperGroupHandler(PiecePaperGroupActivity activity2) {
		activity = activity2;
	}
}
