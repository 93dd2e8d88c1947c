/*
 * Hands the reply to the group-user creation request back to the UI thread. A transport failure
 * posts NetworkErrorRunnable. A reply parsed against talkcGroupUserCreateUrl posts
 * UpdateSuccessRunnable with the result and groupId, and that runnable chooses between entering
 * the chat and showing a network toast.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class UpdateResponseHandler extends JsonResponseHandler {

	UpdateResponseHandler(SetYuCGroupUsesrInfoActivty talkcgroupusesrinfoactivty,
			String s) {
		activity = talkcgroupusesrinfoactivty;
		groupId = s;
	}

	public void onFailure(Throwable throwable, String s) {
		super.onFailure(throwable, s);
		activity.runOnUiThread(new NetworkErrorRunnable(this));
	}

	public void onSuccess(int i, String s) {
		ApiResult apiresult = ApiReportUtils.parseObject(s,
				ApiResult.class, ApiUrls.talkcGroupUserCreateUrl);
		activity.runOnUiThread(new UpdateSuccessRunnable(this, apiresult,
				groupId));
	}

	private final String groupId;
	final SetYuCGroupUsesrInfoActivty activity;
}
