/*
 * SDK send callback created by sendMsgInBackground. Success and error both go through
 * postStatusUpdate, which reads message.status on the UI thread, and progress reports are ignored.
 */
package com.evnelia.huapipi.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

class SendCallback implements EMCallBack {
	final ChatAdapter adapter;
	private final MessageViewHolder holder;
	private final EMMessage message;

	SendCallback(ChatAdapter adapter, EMMessage message, MessageViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}

	public void onError(int code, String error) {
		adapter.postStatusUpdate(message, holder);
	}

	public void onProgress(int progress, String status) {
	}

	public void onSuccess() {
		adapter.postStatusUpdate(message, holder);
	}
}
