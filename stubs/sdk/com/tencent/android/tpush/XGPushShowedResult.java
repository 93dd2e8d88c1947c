/* Stand-in for the Tencent XG push SDK's XGPushShowedResult: a notification shown, as delivered to the app. */
package com.tencent.android.tpush;

public class XGPushShowedResult {
	private final String customContent;

	XGPushShowedResult(String customContent) {
		this.customContent = customContent;
	}

	public String getCustomContent() {
		return customContent;
	}
}
