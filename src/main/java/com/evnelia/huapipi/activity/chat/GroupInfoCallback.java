/*
 * Fetches group info for the chat. The reply is parsed into a GroupApply stored in
 * activity.chatUser. Message 30 then goes to the activity's handler on success, and 31 on a failed
 * request or an unsuccessful reply.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.group.GroupApply;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

/**
 * 异步查询群信息
 */
class GroupInfoCallback extends JsonResponseHandler {
	
	final HXChatActivity activity;


	GroupInfoCallback(HXChatActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.handler.sendEmptyMessage(31);
	}


	@Override
	public void onSuccess(int status, String content) {
		super.onSuccess(status, content);
		
		// chatUser is assigned before any message is sent, so the case for 30 in GroupInfoHandler
		// reads the new value.
		activity.chatUser = ApiReportUtils.parseObject(content, GroupApply.class, ApiUrls.groupApiHost);
		
		if(activity.chatUser.isSuccess()) {				
			activity.handler.sendEmptyMessage(30);
		} else {
			activity.handler.sendEmptyMessage(31);
		}
	}
}
