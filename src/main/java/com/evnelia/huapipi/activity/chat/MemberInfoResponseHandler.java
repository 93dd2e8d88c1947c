/*
 * Parses the reply into ApiResponse<HxUser>. Each returned user is written through hxUserDao and
 * into userCache, and code 2 is sent once so the list is redrawn with the new names.
 */
package com.evnelia.huapipi.activity.chat;

import com.alibaba.fastjson.TypeReference;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.db.entity.HxUser;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.pipi.android.api.ApiResponse;

import java.util.List;

/**
 * Names and portraits of the members asked for (userNames): each is stored in the local user table
 * and the activity's cache, then the list is redrawn (MemberListHandler, code 2).
 */
class MemberInfoResponseHandler extends JsonResponseHandler {
	final GroupMemberActivity activity;
	final List<String> userNames;

	MemberInfoResponseHandler(GroupMemberActivity activity, List<String> userNames) {
		this.activity = activity;
		this.userNames = userNames;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		ApiResponse<HxUser> response = ApiReportUtils.parseObject(content,
				new TypeReference<ApiResponse<HxUser>>() {
				}, "http://user.sketchhub.example/easemob/user/property");
		// An unsuccessful or empty reply sends nothing. A request failure goes to the base
		// onFailure and also sends nothing. In both cases the members keep showing their chat
		// usernames.
		if (response.isSuccess() && CollectionUtils.isNotEmpty(response.getRows())) {
			for (HxUser user : response.getRows()) {
				activity.hxUserDao.createOrUpdate(user);
				// Entries are keyed by getUid(). Because a member's chat username is its uid, a
				// lookup by username finds the entry.
				activity.userCache.put(user.getUid(), user);
			}
			activity.handler.sendEmptyMessage(2);
		}
	}
}
