/*
 * SDK callback that bindFileMessage attaches to a file body. On success it posts a
 * DownloadUiUpdater to the UI thread, progress on image messages posts an EmptyRunnable, and
 * errors do nothing.
 */
package com.evnelia.huapipi.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

class DownloadCallback implements EMCallBack {
	final ChatAdapter adapter;
	private final MessageViewHolder holder;
	private final EMMessage message;

	DownloadCallback(ChatAdapter adapter, EMMessage message, MessageViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public void onSuccess() {
		// runOnUiThread moves the update onto the main thread, where views and
		// notifyDataSetChanged must be touched.
		adapter.activity.runOnUiThread(new DownloadUiUpdater(this, message, holder));
	}

	@Override
	public void onError(int code, String message) {
	}

	public void onProgress(final int progress, final String status) {
		if (message.getType() == EMMessage.Type.IMAGE) {
			adapter.activity.runOnUiThread(new EmptyRunnable(this));
		}

	}

}
