/*
 * Pull-to-refresh handler for the friend list in ChatGoodFriendActivity. When likeUsers is empty,
 * it only sends message 0 to the activity's handler. Otherwise it fetches the friends again
 * through getMyFriend.
 */
package com.evnelia.huapipi.activity.chat;

import android.widget.ListView;

import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.OnRefreshListener;
import com.evnelia.huapipi.pull.PullToRefreshBase;

class GoodFriendRefreshListener implements OnRefreshListener<ListView> {
	
	final ChatGoodFriendActivity activity;

	GoodFriendRefreshListener(ChatGoodFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (CollectionUtils.isEmpty(activity.likeUsers)) {
			activity.handler.sendEmptyMessage(0);
		} else {
			activity.getMyFriend();
		}
	}
}
