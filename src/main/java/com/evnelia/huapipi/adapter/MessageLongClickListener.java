/*
 * On a long press of a chat message, shows a popup through AppUtil.pop_w, anchored to the pressed
 * view and given the holder's time view.
 */
package com.evnelia.huapipi.adapter;

import android.view.View;

import com.evnelia.huapipi.util.AppUtil;

 class MessageLongClickListener implements View.OnLongClickListener
{
	final ChatAdapter adapter;
	private final MessageViewHolder holder;

	MessageLongClickListener(ChatAdapter chatAdapter, MessageViewHolder messageViewHolder)
	{
		adapter = chatAdapter;
		holder = messageViewHolder;
	}

	public boolean onLongClick(View view)
	{
		AppUtil.pop_w(adapter.activity, view, adapter.activity.getLayoutInflater(), holder.timeView);
		// Returning false reports the long click as not consumed.
		return false;
	}
}
