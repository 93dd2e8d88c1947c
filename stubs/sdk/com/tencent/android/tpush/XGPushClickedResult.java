/* Stand-in for the Tencent XG push SDK's XGPushClickedResult: a notification click as delivered to the app. */
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushClickedResult {
	private final long actionType;
	private final String customContent;

	XGPushClickedResult(long actionType, String customContent) {
		this.actionType = actionType;
		this.customContent = customContent;
	}

	static XGPushClickedResult fromIntent(Intent intent) {
		return new XGPushClickedResult(intent.getLongExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, 0L),
				intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT));
	}

	/** 0 means the notification was clicked. */
	public long getActionType() {
		return actionType;
	}

	public String getCustomContent() {
		return customContent;
	}
}
