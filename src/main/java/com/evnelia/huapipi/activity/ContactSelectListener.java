/*
 * Holds the row's user and, on each tap, keeps atIdList, atNameList and checkedMap in step for
 * that uid.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

import com.evnelia.huapipi.feed.model.UserInfo2;

/**
 * Toggles one user in the @-selection: a selected uid is removed with its nickname, any other is
 * added with its nickname. Both lists are redrawn, since a user can be in both.
 */
class ContactSelectListener implements View.OnClickListener {
	final AtUserListActivity activity;
	private final UserInfo2 user;

	ContactSelectListener(AtUserListActivity activity, UserInfo2 user) {
		this.activity = activity;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		String uid = String.valueOf(user.getUid());
		int index = activity.atIdList.indexOf(uid);
		if (index >= 0) {
			activity.atIdList.remove(index);
			// Guards remove, which would throw if atNameList were shorter than atIdList.
			if (index < activity.atNameList.size()) {
				activity.atNameList.remove(index);
			}
			activity.checkedMap.put(user.getUid(), false);
		} else {
			// Both lists grow at the end, so an id and its nickname share an index: with ids [7]
			// and names [A], adding 9/B gives [7, 9] and [A, B], and tapping 7 later removes index
			// 0 from both.
			activity.atIdList.add(uid);
			activity.atNameList.add(user.getNickname());
			activity.checkedMap.put(user.getUid(), true);
		}
		if (activity.atAdapter != null) {
			activity.atAdapter.notifyDataSetChanged();
		}
		if (activity.fansAdapter != null) {
			activity.fansAdapter.notifyDataSetChanged();
		}
	}
}
