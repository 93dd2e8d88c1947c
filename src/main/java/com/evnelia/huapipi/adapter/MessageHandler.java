/*
 * Runs on the looper of the thread that creates the adapter and carries out ChatAdapter's queued
 * list work in arrival order: 0 rebuilds the message array, while 1 and 2 move the ListView
 * selection. The refresh methods queue 0 before 1 or 2, so selection happens after the rebuild.
 */
package com.evnelia.huapipi.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.evnelia.huapipi.activity.chat.HXChatActivity;
import com.easemob.chat.EMMessage;

class MessageHandler extends Handler {
	final ChatAdapter adapter;

	MessageHandler(ChatAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// refresh
		case 0:
			adapter.conversation.getLastMessage();
			// The array is a snapshot, so later changes to the conversation show only after the
			// next refresh.
			adapter.messages = adapter.conversation.getAllMessages().toArray(new EMMessage[adapter.conversation.getAllMessages().size()]);
			for (int i = 0; i < adapter.messages.length; i++) {
				// update unread messages
				adapter.conversation.getMessage(i);
			}
			adapter.notifyDataSetChanged();
			break;
		// select last
		case 1:
			if ((adapter.activity instanceof HXChatActivity)) {
				ListView listView = ((HXChatActivity) adapter.activity).getListView();
				// This guards an empty conversation, where length - 1 would be -1.
				if (adapter.messages.length > 0)
					listView.setSelection(adapter.messages.length - 1);
			}

			break;
		// select position
		case 2:
			int position = msg.arg1;
			if ((adapter.activity instanceof HXChatActivity)) {
				((HXChatActivity) adapter.activity).getListView().setSelection(position);
			}
			break;
		}

	}

}
