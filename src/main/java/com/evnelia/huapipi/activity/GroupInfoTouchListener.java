/*
 * Opens BasicGroupMemberActivity for the current group when a blank area is touched. It passes the
 * group number and, for members only, the member's level. The intent is kept in the activity's
 * shared intent field, and groupInfo must already be loaded.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.view.MotionEvent;

import com.evnelia.huapipi.view.OnBlankTouchListener;

/**
 * 点击空白处打开小组成员列表
 */
class GroupInfoTouchListener implements OnBlankTouchListener {

	final BasicGroupInfoActivity activity;

	GroupInfoTouchListener(BasicGroupInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchBlank(MotionEvent event) {
		activity.intent = new Intent(activity,
				BasicGroupMemberActivity.class);
		activity.intent.putExtra("groupno",
				activity.groupInfo.getGroupno());
		if (activity.memberInfo != null) {
			activity.intent.putExtra("level", activity.memberInfo.getLevel());
		}
		activity.startActivity(activity.intent);
	}

}
