/*
 * Runs on the UI thread after a download succeeds: it hides the row's spinner for image messages,
 * then calls notifyDataSetChanged so getView rebinds and draws the downloaded image.
 */
package com.evnelia.huapipi.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;

class DownloadUiUpdater implements Runnable {
	final DownloadCallback callback;
	private final MessageViewHolder holder;
	private final EMMessage message;

	DownloadUiUpdater(final DownloadCallback callback, final EMMessage message, final MessageViewHolder holder) {
		this.callback = callback;
		this.message = message;
		this.holder = holder;
	}

	public void run() {
		if (message.getType() == EMMessage.Type.IMAGE) {
			holder.progressBar.setVisibility(View.GONE);
		}
		callback.adapter.notifyDataSetChanged();

	}
}
