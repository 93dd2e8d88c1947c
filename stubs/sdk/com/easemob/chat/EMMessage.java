/* Stand-in for the Easemob chat SDK: a chat message. The sender's message and each receiver's copy
 * share the message id. */
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
	public enum Type {
		TXT, IMAGE, VIDEO, FILE, CMD
	}

	public enum ChatType {
		Chat, GroupChat, ChatRoom
	}

	public enum Status {
		SUCCESS, FAIL, INPROGRESS, CREATE
	}

	public enum Direct {
		SEND, RECEIVE
	}

	private static final AtomicLong lastId = new AtomicLong(System.currentTimeMillis());

	public Direct direct;
	public Status status = Status.CREATE;
	/** Read by the receiver (set through EMChatManager.ackMessageRead). */
	public boolean isAcked;
	/** Delivered to the receiver. */
	public boolean isDelivered;

	private final Type type;
	private ChatType chatType = ChatType.Chat;
	private MessageBody body;
	String from;
	private String to;
	private String msgId;
	private long msgTime;
	private final Map<String, String> attributes = new HashMap<String, String>();
	/** A received message not read yet; counted by EMConversation.getUnreadMsgCount. */
	boolean unread;

	private EMMessage(Type type) {
		this.type = type;
	}

	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type);
		message.direct = Direct.SEND;
		message.msgId = String.valueOf(lastId.incrementAndGet());
		message.msgTime = System.currentTimeMillis();
		message.from = EMChatManager.getInstance().getCurrentUser();
		return message;
	}

	/** The copy a receiver gets; an image is fetched into the receiver's image directory. */
	EMMessage received() {
		EMMessage copy = new EMMessage(type);
		copy.direct = Direct.RECEIVE;
		copy.chatType = chatType;
		copy.from = from;
		copy.to = to;
		copy.msgId = msgId;
		copy.msgTime = msgTime;
		copy.attributes.putAll(attributes);
		copy.body = body == null ? null : body.received();
		copy.status = Status.SUCCESS;
		if (copy.body instanceof ImageMessageBody && !((ImageMessageBody) copy.body).fetch()) {
			copy.status = Status.FAIL;
		}
		return copy;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public String getStringAttribute(String key, String defaultValue) {
		String value = attributes.get(key);
		return value != null ? value : defaultValue;
	}

	public boolean getBooleanAttribute(String key, boolean defaultValue) {
		String value = attributes.get(key);
		return value != null ? Boolean.parseBoolean(value) : defaultValue;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public Type getType() {
		return type;
	}

	/** The receiver: a username, or a group id for a group message. */
	public void setReceipt(String to) {
		this.to = to;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getMsgId() {
		return msgId;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setAcked(boolean acked) {
		this.isAcked = acked;
	}

	public void setDelivered(boolean delivered) {
		this.isDelivered = delivered;
	}
}
