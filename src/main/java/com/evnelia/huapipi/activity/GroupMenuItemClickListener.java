/*
 * Handles taps on the member grid of the group info page, using the tapped position as an index
 * into idList. The "invite" marker that GroupInfoHandler puts first for members opens
 * ChatGoodFriendActivity for this group. Any other cell opens the member list with the group
 * number and, for members, their level.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.activity.chat.ChatGoodFriendActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * 选项监听器
 */
class GroupMenuItemClickListener implements AdapterView.OnItemClickListener {

	final BasicGroupInfoActivity activity;

	GroupMenuItemClickListener(BasicGroupInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (StringUtils.equals("invite", activity.idList.get(position))) {
			activity.intent = new Intent(activity,
					ChatGoodFriendActivity.class);
			// Appending "" turns the group number into a String extra, so the receiver must read
			// it as a string.
			activity.intent.putExtra("groupId", activity.groupInfo.getGroupno() + "");
			activity.intent.putExtra("toChatUserName", activity.groupInfo.getName() + "");
			activity.intent.putExtra("from", "pipiGroup");
		} else {
			activity.intent = new Intent(activity,
					BasicGroupMemberActivity.class);
			activity.intent.putExtra("groupno",activity.groupInfo.getGroupno());
			if (activity.memberInfo != null) {
				activity.intent.putExtra("level", activity.memberInfo.getLevel());
			}
		}
		activity.startActivity(activity.intent);
	}

}
