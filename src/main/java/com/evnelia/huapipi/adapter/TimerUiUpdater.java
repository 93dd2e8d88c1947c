/*
 * Runs on the UI thread on each 500 ms tick of a send-polling timer. It shows the spinner, then
 * hides it and cancels the timer once the status is success or failure, so an in-progress message
 * keeps both going.
 */
package com.evnelia.huapipi.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;

import java.util.Timer;

class TimerUiUpdater implements Runnable {
	final AckTimerTask task;
	private final MessageViewHolder holder;
	private final EMMessage message;
	private final Timer timer;

	TimerUiUpdater(AckTimerTask task, MessageViewHolder holder, EMMessage message, Timer timer) {
		this.task = task;
		this.holder = holder;
		this.message = message;
		this.timer = timer;
	}

	public void run() {
		holder.progressBar.setVisibility(View.VISIBLE);

		if (message.status == EMMessage.Status.SUCCESS) {
			holder.progressBar.setVisibility(View.GONE);
			// Cancelling stops further ticks, so no more updaters are posted for this message.
			timer.cancel();
		} else if (message.status == EMMessage.Status.FAIL) {
			holder.progressBar.setVisibility(View.GONE);
			timer.cancel();
		}
	}
}
