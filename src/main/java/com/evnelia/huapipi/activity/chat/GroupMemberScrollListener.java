/*
 * Pages GroupMemberActivity's member list as the user scrolls. members holds every member id,
 * while memberIds holds only those shown. Each idle stop at the last row moves the next slice from
 * members into memberIds.
 */
package com.evnelia.huapipi.activity.chat;

import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * When the list stops at its last row, the next pageSize members are shown and their names and
 * portraits looked up (loadUserInfo).
 */
class GroupMemberScrollListener implements AbsListView.OnScrollListener {
	final GroupMemberActivity activity;

	GroupMemberScrollListener(GroupMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE || view.getLastVisiblePosition() < view.getCount() - 1) {
			return;
		}
		int from = activity.memberIds.size();
		if (from >= activity.members.size()) {
			return;
		}
		// Example: with 45 members, pageSize 20 and 20 shown, from is 20 and to is min(40, 45) =
		// 40. The next stop takes 40 to 45, and after that from is 45 and the method returns
		// early.
		int to = Math.min(from + activity.pageSize, activity.members.size());
		// The slice is copied because subList is only a view of members, which MemberListHandler
		// can replace.
		List<String> page = new ArrayList<String>(activity.members.subList(from, to));
		activity.memberIds.addAll(page);
		activity.loadUserInfo(page);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
