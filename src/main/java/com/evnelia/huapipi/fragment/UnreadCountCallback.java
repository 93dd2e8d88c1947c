package com.evnelia.huapipi.fragment;

import com.evnelia.huapipi.message2.NotifyCount;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

/**
 * Unread counts of the notice rows: stored on the fragment, then message 1 shows them.
 */
class UnreadCountCallback extends JsonResponseHandler {
	final MessageFragment fragment;

	UnreadCountCallback(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		NotifyCount counts = ApiReportUtils.parseObject(content, NotifyCount.class,
				"https://api.paintapp.example/message/v3/unread");
		if (counts.isSuccess()) {
			fragment.userProfile = counts;
			fragment.handler.sendEmptyMessage(1);
		}
	}
}
