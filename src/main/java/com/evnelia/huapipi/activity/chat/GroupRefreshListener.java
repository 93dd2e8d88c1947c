/*
 * Routes both pull directions of ChatGroupActivity's list to its loaders. Pulling down always
 * calls getGroup, whose handler replaces the list. Pulling up calls getMoreGroup, whose handler
 * appends, unless groups is empty.
 */
package com.evnelia.huapipi.activity.chat;

import android.widget.ListView;

import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;

/**
 * Pull down reloads the first page; pull up asks for the next one, or the first while nothing is
 * listed (getMoreGroup sends nothing then).
 */
class GroupRefreshListener implements OnRefreshListener2<ListView> {
	final ChatGroupActivity activity;

	GroupRefreshListener(ChatGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.getGroup();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (CollectionUtils.isEmpty(activity.groups)) {
			activity.getGroup();
		} else {
			activity.getMoreGroup();
		}
	}
}
