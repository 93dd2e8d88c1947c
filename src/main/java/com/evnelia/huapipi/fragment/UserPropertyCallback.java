/*
 * Handles the reply to a profile request for chat users. It parses the reply into HxUser rows and
 * writes each row both to the fragment's database dao and to its in-memory map. It then posts what
 * 2 so the redraw runs on the fragment's handler thread.
 */
package com.evnelia.huapipi.fragment;

import com.alibaba.fastjson.TypeReference;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.db.entity.HxUser;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.pipi.android.api.ApiResponse;

import java.util.List;

/**
 * Profiles of the chat users the local database did not have: each is saved and put into userMap
 * under its uid (the chat username), then message 2 redraws the conversations.
 */
class UserPropertyCallback extends JsonResponseHandler {
	final MessageFragment fragment;
	/** The usernames that were asked for. */
	final List<String> usernames;

	UserPropertyCallback(MessageFragment fragment, List<String> usernames) {
		this.fragment = fragment;
		this.usernames = usernames;
	}

	@Override
	public void onSuccess(int status, String content) {
		super.onSuccess(status, content);
		ApiResponse<HxUser> response = ApiReportUtils.parseObject(content,
				new TypeReference<ApiResponse<HxUser>>() {
				}, "http://user.paintapp.example/easemob/user/property");
		// A failed or empty reply posts nothing, so the conversations keep the names they already
		// showed.
		if (response.isSuccess() && CollectionUtils.isNotEmpty(response.getRows())) {
			for (HxUser user : response.getRows()) {
				// createOrUpdate and put both replace an earlier entry with the same uid, so a
				// repeated uid ends with the last row.
				fragment.hxUserDao.createOrUpdate(user);
				fragment.userMap.put(user.getUid(), user);
			}
			fragment.handler.sendEmptyMessage(2);
		}
	}
}
