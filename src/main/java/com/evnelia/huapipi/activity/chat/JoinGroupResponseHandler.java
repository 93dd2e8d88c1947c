/*
 * Parses the group-join reply into activity.groupInfo. On success it copies the group's and the
 * user's details into the activity's fields, then sends message 28 to the activity's handler; a
 * transport failure or a failed reply sends 29 instead. Because the fields are set first, whatever
 * handles 28 can read them.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.model.api.GroupData.GroupMembership;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

import org.apache.http.Header;

class JoinGroupResponseHandler extends JsonResponseHandler {

	JoinGroupResponseHandler(HxJoinGroupActivity hxjoingroupactivity) {
		activity = hxjoingroupactivity;
	}

	public void onFailure(Throwable throwable, String s) {
		super.onFailure(throwable, s);
		activity.handler.sendEmptyMessage(29);
	}

	public void onSuccess(int i, Header aheader[], String s) {
		super.onSuccess(i, aheader, s);
		activity.groupInfo = ApiReportUtils
				.parseObject(s,
						GroupMembership.class,
						ApiUrls.groupJoinUrl);
		// All fields are assigned before sendEmptyMessage(28), so they are in place by the time
		// that message is handled.
		if (activity.groupInfo.isSuccess()) {
			activity.theme = activity.groupInfo.getGroup();
			activity.groupId = activity.theme.getGroupId();
			activity.roleInfo = activity.groupInfo.getUser();
			activity.openFlag = activity.theme.getOpen();
			activity.roleId = activity.roleInfo.getRoleId();
			activity.groupNo = activity.theme.getGroupno() + "";
			activity.roleList = activity.theme.getRoleList();
			activity.themeName = activity.theme.getThemeName();
			activity.maxUsers = activity.theme.getMaxUser();
			activity.sentence = activity.roleInfo.getSentence();
			activity.portrait = activity.roleInfo.getPortrait();
			activity.background = activity.theme.getBackground();
			activity.handler.sendEmptyMessage(28);
		} else {
			activity.handler.sendEmptyMessage(29);
		}
	}

	final HxJoinGroupActivity activity;
}
