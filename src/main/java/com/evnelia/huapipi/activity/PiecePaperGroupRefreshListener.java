package com.evnelia.huapipi.activity;

import android.widget.ListView;

import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;

/**
 * Pulling down clears the list and reloads from the start; pulling up keeps it, so the next page
 * after its last item is appended.
 */
class PiecePaperGroupRefreshListener implements OnRefreshListener2<ListView>{
	final PiecePaperGroupActivity activity;

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		if (AppUtil.isNetWork(activity)) {
			activity.pieceItems.clear();
			if (activity.pieceAdapter != null) activity.pieceAdapter.notifyDataSetChanged();
			activity.initScreenSize();
		} else {
			// Offline, the list is kept and only a message is posted.
			activity.handler.sendEmptyMessage(29);
		}
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		if (AppUtil.isNetWork(activity)) {
			activity.initScreenSize();
		} else {
			activity.handler.sendEmptyMessage(29);
		}
	}
	PiecePaperGroupRefreshListener(PiecePaperGroupActivity piecePaperGroupActivity) {
		activity = piecePaperGroupActivity;
	}
}
