/*
 * Builds an Intent for HXChatActivity from MessageFragment's conversations list and userMap. Only
 * rows that map to a conversation start anything.
 */
package com.evnelia.huapipi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.activity.chat.HXChatActivity;
import com.evnelia.huapipi.original.db.entity.HxUser;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

/**
 * Opens the tapped conversation in HXChatActivity: a one-to-one chat with the peer's nickname, or
 * a group chat with the group name and picture its last message carries. Row 0 is the list
 * header, so conversation i sits at position i + 1.
 */
class ConversationItemClickListener implements AdapterView.OnItemClickListener {
	final MessageFragment fragment;

	ConversationItemClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rejects the header row and any row past the last conversation: with 4 conversations,
		// only rows 1 to 4 open a chat.
		if (position < 1 || position > fragment.conversations.size()) {
			return;
		}
		EMConversation conversation = fragment.conversations.get(position - 1);
		Intent intent = new Intent(fragment.getActivity(), HXChatActivity.class);
		intent.putExtra("toChatId", conversation.getUserName());
		if (conversation.getIsGroup()) {
			EMMessage lastMessage = conversation.getLastMessage();
			intent.putExtra("chatType", 2);
			// Both extras default to an empty string when the last message has no such attribute.
			intent.putExtra("groupName", lastMessage.getStringAttribute("groupname", ""));
			intent.putExtra("groupurl", lastMessage.getStringAttribute("groupurl", ""));
		} else {
			// With no userMap entry for this peer, the chat title falls back to the raw user name.
			HxUser user = fragment.userMap.get(conversation.getUserName());
			intent.putExtra("chatType", 1);
			intent.putExtra("toChatUserName", user != null ? user.getNickname() : conversation.getUserName());
		}
		fragment.startActivity(intent);
	}
}
