/*
 * On tap, passes the stored message id to the chat activity's resendMessage so that message is
 * sent again.
 */
package com.evnelia.huapipi.adapter;

import android.view.View;

 class ResendClickListener implements View.OnClickListener
{
	private final int messageId;
	 final ChatAdapter adapter;

	ResendClickListener(ChatAdapter chatAdapter, int messageId)
	{
		adapter = chatAdapter;
		this.messageId = messageId;
	}

	public void onClick(View view)
	{
		adapter.activity.resendMessage(messageId);
	}
}
