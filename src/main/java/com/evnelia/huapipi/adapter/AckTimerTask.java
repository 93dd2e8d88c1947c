/*
 * Timer task that, on each tick, hands a TimerUiUpdater to the chat activity's UI thread so the
 * progress bar of a sent image still in progress can be checked and the timer stopped.
 */
package com.evnelia.huapipi.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class AckTimerTask extends TimerTask {
	final ChatAdapter adapter;
	private final MessageViewHolder holder;
	private final EMMessage message;
	private final Timer timer;

	AckTimerTask(ChatAdapter adapter, MessageViewHolder holder, EMMessage message, Timer timer) {
		this.adapter = adapter;
		this.holder = holder;
		this.message = message;
		this.timer = timer;
	}

	public void run() {
		adapter.activity.runOnUiThread(new TimerUiUpdater(this, holder, message, timer));
	}
}
