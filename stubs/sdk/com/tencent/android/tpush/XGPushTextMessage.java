/* Stand-in for the Tencent XG push SDK's XGPushTextMessage: a pass-through (non-notification) push. */
package com.tencent.android.tpush;

public class XGPushTextMessage {
	final String title;
	final String content;
	final String customContent;

	XGPushTextMessage(String title, String content, String customContent) {
		this.title = title;
		this.content = content;
		this.customContent = customContent;
	}
}
