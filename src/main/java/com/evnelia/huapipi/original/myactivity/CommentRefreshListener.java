/*
 * Handles the pull-up on the post detail list. With at least one comment loaded, the activity
 * fetches the next page. Otherwise message 3 goes out with no list, and the handler then only
 * calls onRefreshComplete, so the pull still ends.
 */
package com.evnelia.huapipi.original.myactivity;

import android.widget.ListView;

import com.evnelia.huapipi.pull.OnRefreshListener;
import com.evnelia.huapipi.pull.PullToRefreshBase;

/**
 * Pulling up at the end of the comments asks for the older ones; without comments there is
 * nothing more to ask for.
 */
class CommentRefreshListener implements OnRefreshListener<ListView> {
	final DynamicDetailActivity activity;

	CommentRefreshListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (activity.hasDynamicDetailData() && activity.detail.getCommentList() != null
				&& !activity.detail.getCommentList().isEmpty()) {
			activity.loadMoreComments();
		} else {
			activity.handler.obtainMessage(3, null).sendToTarget();
		}
	}
}
