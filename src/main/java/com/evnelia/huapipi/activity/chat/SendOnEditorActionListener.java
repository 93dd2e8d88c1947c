/*
 * Sends the trimmed text of contentEdit for any editor action without checking actionId, and
 * returns true, so every action is consumed.
 */
package com.evnelia.huapipi.activity.chat;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 输入键盘事件，并发送消息
 */
class SendOnEditorActionListener implements TextView.OnEditorActionListener {
	
	final HXChatActivity activity;

	SendOnEditorActionListener(HXChatActivity activity) {
		this.activity = activity;
	}


	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			final String msg = activity.contentEdit.getText().toString().trim();
			activity.sendTextMessage(msg);
		
		return true;
	}
}
