/* Stand-in for the Easemob chat SDK: the messages of the logged-in user with one peer or in one group,
 * oldest first, all held in memory. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMConversation {
	public enum EMConversationType {
		Chat, GroupChat
	}

	private final String username;
	private final EMConversationType type;
	private final List<EMMessage> messages = Collections.synchronizedList(new ArrayList<EMMessage>());

	EMConversation(String username, EMConversationType type) {
		this.username = username;
		this.type = type;
	}

	/** Appends the message unless one with its id is already here. */
	public void addMessage(EMMessage message) {
		synchronized (messages) {
			if (find(message.getMsgId()) == null) {
				messages.add(message);
			}
		}
	}

	EMMessage find(String msgId) {
		synchronized (messages) {
			for (EMMessage message : messages) {
				if (message.getMsgId().equals(msgId)) {
					return message;
				}
			}
		}
		return null;
	}

	void clear() {
		messages.clear();
	}

	public List<EMMessage> getAllMessages() {
		return messages;
	}

	public int getAllMsgCount() {
		// Same in-memory size as getMsgCount in this stub, unlike the SDK, where this count also
		// covers stored messages that are not loaded.
		return messages.size();
	}

	public int getMsgCount() {
		return messages.size();
	}

	public int getUnreadMsgCount() {
		int count = 0;
		synchronized (messages) {
			for (EMMessage message : messages) {
				if (message.unread) {
					count++;
				}
			}
		}
		return count;
	}

	public EMMessage getLastMessage() {
		synchronized (messages) {
			return messages.isEmpty() ? null : messages.get(messages.size() - 1);
		}
	}

	/** The message at this position, which counts as read from now on. */
	public EMMessage getMessage(int position) {
		EMMessage message = messages.get(position);
		message.unread = false;
		return message;
	}

	/** Every message is held in memory, so there are no older ones to load. */
	public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
		return new ArrayList<EMMessage>();
	}

	/** Every message is held in memory, so there are no older ones to load. */
	public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
		return new ArrayList<EMMessage>();
	}

	public void markAllMessagesAsRead() {
		synchronized (messages) {
			for (EMMessage message : messages) {
				message.unread = false;
			}
		}
	}

	/** The peer's username, or the group id. */
	public String getUserName() {
		return username;
	}

	public boolean isGroup() {
		return type == EMConversationType.GroupChat;
	}

	public boolean getIsGroup() {
		return isGroup();
	}

	public EMConversationType getType() {
		return type;
	}
}
