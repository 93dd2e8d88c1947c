/* Stand-in for the Easemob chat SDK: the chat engine, working inside this process. It keeps a
 * process-wide registry: accounts (made on the first login with a password, later logins must give
 * the same password), each with its conversations and blacklist, and the groups (EMGroupManager).
 * A sent message is stored in the sender's conversation and a copy in each receiver's conversation
 * (a user, or every group member but the sender) as unread. Command messages are not stored; they
 * only reach the listeners. When the receiver is the logged-in user, the registered EMEventListeners
 * get the event on the main looper; other receivers get what arrived for them when they next log in
 * (after EMChat.setAppInited): commands as EventNewCMDMessage, the rest as one EventOfflineMessage. */
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMChatRoomChangeListener;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMGroupChangeListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMNotifierEvent.Event;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.EMMessage.Type;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
	static final int ERROR_NOT_LOGGED_IN = 1;
	static final int ERROR_LOGIN = 2;
	static final int ERROR_GROUP = 3;
	static final int ERROR_BLOCKED = 4;
	static final int ERROR_NO_RECEIVER = 5;
	static final int ERROR_FILE = 6;

	/** One chat account of the registry. */
	static class Account {
		String password;
		String nick;
		final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
		final List<String> blackList = new ArrayList<String>();
		/** Received while someone else was logged in; handed to the listeners at the next login. */
		final List<EMMessage> waiting = new ArrayList<EMMessage>();
	}

	private static EMChatManager instance;

	private final Map<String, Account> accounts = new HashMap<String, Account>();
	final Map<String, EMGroup> groups = new HashMap<String, EMGroup>();
	private volatile String currentUser;
	private boolean appInited;
	private EMChatOptions options = new EMChatOptions();
	private final Map<EMEventListener, Event[]> eventListeners = new LinkedHashMap<EMEventListener, Event[]>();
	private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
	private final List<EMGroupChangeListener> groupListeners = new ArrayList<EMGroupChangeListener>();
	private final List<EMChatRoomChangeListener> chatRoomListeners = new ArrayList<EMChatRoomChangeListener>();
	private Handler mainHandler;

	public static synchronized EMChatManager getInstance() {
		if (instance == null) {
			instance = new EMChatManager();
		}
		return instance;
	}

	// ---- registry ----

	synchronized Account account(String username) {
		Account account = accounts.get(username);
		if (account == null) {
			account = new Account();
			accounts.put(username, account);
		}
		return account;
	}

	public String getCurrentUser() {
		return currentUser;
	}

	String requireUser() throws EaseMobException {
		String user = currentUser;
		if (user == null) {
			throw new EaseMobException(ERROR_NOT_LOGGED_IN, "not logged in");
		}
		return user;
	}

	synchronized EMGroup requireMember(String groupId, String username) throws EaseMobException {
		EMGroup group = groups.get(groupId);
		if (group == null || !group.members.contains(username)) {
			throw new EaseMobException(ERROR_GROUP, username + " is not a member of group " + groupId);
		}
		return group;
	}

	private synchronized EMConversation conversation(Account account, String id, EMConversationType type) {
		EMConversation conversation = account.conversations.get(id);
		if (conversation == null) {
			conversation = new EMConversation(id, type);
			account.conversations.put(id, conversation);
		}
		return conversation;
	}

	private synchronized boolean blocked(String a, String b) {
		return account(a).blackList.contains(b) || account(b).blackList.contains(a);
	}

	// ---- login ----

	public void login(String username, String password, EMCallBack callback) {
		// The account is made here on the first login with any password, unlike the SDK, which
		// checks the name and password against the Easemob server and fails for a user not
		// registered there; the callback also runs on the calling thread before login returns,
		// where the SDK logs in in the background.
		String error = null;
		synchronized (this) {
			if (username == null || username.length() == 0 || password == null || password.length() == 0) {
				error = "username and password are required";
			} else {
				Account account = account(username);
				if (account.password == null) {
					account.password = password;
				}
				if (!account.password.equals(password)) {
					error = "wrong password for " + username;
				} else {
					currentUser = username;
					if (appInited) {
						handOverWaiting();
					}
				}
			}
		}
		if (error != null) {
			callback.onError(ERROR_LOGIN, error);
			return;
		}
		for (final EMConnectionListener listener : snapshot(connectionListeners)) {
			post(new Runnable() {
				@Override
				public void run() {
					listener.onConnected();
				}
			});
		}
		callback.onSuccess();
	}

	public synchronized void logout() {
		currentUser = null;
		appInited = false;
	}

	synchronized void appInited() {
		appInited = true;
		if (currentUser != null) {
			handOverWaiting();
		}
	}

	private void handOverWaiting() {
		Account account = account(currentUser);
		List<EMMessage> offline = new ArrayList<EMMessage>();
		for (EMMessage message : account.waiting) {
			if (message.getType() == Type.CMD) {
				postEvent(Event.EventNewCMDMessage, message);
			} else {
				offline.add(message);
			}
		}
		account.waiting.clear();
		if (!offline.isEmpty()) {
			postEvent(Event.EventOfflineMessage, offline);
		}
	}

	/** The logged-in user's nickname; false when nobody is logged in. */
	public synchronized boolean updateCurrentUserNick(String nick) {
		if (currentUser == null) {
			return false;
		}
		account(currentUser).nick = nick;
		return true;
	}

	/** Conversations live in memory for the whole process, so there is nothing to load. */
	public void loadAllConversations() {
	}

	/** Nothing of this stand-in depends on the app being in front. */
	public void activityResumed() {
	}

	// ---- messages ----

	/** Sends and waits; throws when the message could not be sent (its status is then FAIL). */
	public void sendMessage(EMMessage message) throws EaseMobException {
		// The message goes straight into the in-process registry, unlike the SDK, which sends it
		// to the Easemob server over the network.
		message.status = Status.INPROGRESS;
		try {
			deliver(message);
		} catch (EaseMobException e) {
			message.status = Status.FAIL;
			throw e;
		}
		message.status = Status.SUCCESS;
	}

	/** Sends; the callback is told the outcome on this thread. */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		// The callback runs before this call returns, unlike the SDK, which sends in the
		// background and calls back later.
		try {
			sendMessage(message);
		} catch (EaseMobException e) {
			callback.onError(e.getErrorCode(), e.getMessage());
			return;
		}
		callback.onSuccess();
	}

	private synchronized void deliver(EMMessage message) throws EaseMobException {
		String from = requireUser();
		String to = message.getTo();
		if (to == null) {
			throw new EaseMobException(ERROR_NO_RECEIVER, "the message has no receiver");
		}
		message.from = from;
		boolean group = message.getChatType() != ChatType.Chat;
		EMConversationType type = group ? EMConversationType.GroupChat : EMConversationType.Chat;
		List<String> receivers;
		if (group) {
			receivers = new ArrayList<String>(requireMember(to, from).members);
			receivers.remove(from);
		} else {
			if (blocked(from, to)) {
				throw new EaseMobException(ERROR_BLOCKED, "messages between " + from + " and " + to + " are blocked");
			}
			receivers = Arrays.asList(to);
		}
		boolean cmd = message.getType() == Type.CMD;
		if (!cmd) {
			conversation(account(from), to, type).addMessage(message);
		}
		for (String receiver : receivers) {
			if (group && blocked(from, receiver)) {
				continue;
			}
			EMMessage copy = message.received();
			Account account = account(receiver);
			if (!cmd) {
				copy.unread = true;
				conversation(account, group ? to : from, type).addMessage(copy);
			}
			if (receiver.equals(currentUser)) {
				postEvent(cmd ? Event.EventNewCMDMessage : Event.EventNewMessage, copy);
			} else {
				account.waiting.add(copy);
			}
		}
		if (!group) {
			message.isDelivered = true;
			postEvent(Event.EventDeliveryAck, message);
		}
	}

	/** Marks the sender's message as read by the logged-in user. */
	public synchronized void ackMessageRead(String from, String msgId) {
		Account sender = accounts.get(from);
		if (sender == null || currentUser == null) {
			return;
		}
		EMConversation conversation = sender.conversations.get(currentUser);
		EMMessage message = conversation == null ? null : conversation.find(msgId);
		if (message != null) {
			message.isAcked = true;
		}
	}

	/** With notifications switched off in the chat options, every message is silent. */
	public synchronized boolean isSlientMessage(EMMessage message) {
		return !options.getNotificationEnable();
	}

	/** Fetches a received image again (into the image directory) and tells its download callback. */
	public void asyncFetchMessage(EMMessage message) {
		// The work is done on the calling thread before this call returns, unlike the SDK, which
		// downloads in the background.
		if (message.direct != Direct.RECEIVE || !(message.getBody() instanceof ImageMessageBody)) {
			return;
		}
		ImageMessageBody body = (ImageMessageBody) message.getBody();
		boolean fetched = body.fetch();
		message.status = fetched ? Status.SUCCESS : Status.FAIL;
		if (body.downloadCallback != null) {
			if (fetched) {
				body.downloadCallback.onProgress(100, null);
				body.downloadCallback.onSuccess();
			} else {
				body.downloadCallback.onError(ERROR_FILE, "cannot read " + body.getRemoteUrl());
			}
		}
	}

	/** Copies the file at remoteUrl (a path or file:// URI of this device) to localPath. */
	public void downloadFile(String remoteUrl, String localPath, Map<String, String> headers, EMCallBack callback) {
		// A file of this device is copied and the headers are ignored, unlike the SDK, which
		// downloads remoteUrl over HTTP with these headers.
		if (ImageMessageBody.copy(remoteUrl, localPath)) {
			callback.onProgress(100, null);
			callback.onSuccess();
		} else {
			callback.onError(ERROR_FILE, "cannot copy " + remoteUrl + " to " + localPath);
		}
	}

	public synchronized EMChatOptions getChatOptions() {
		return options;
	}

	public synchronized void setChatOptions(EMChatOptions options) {
		this.options = options;
	}

	// ---- conversations of the logged-in user ----

	public synchronized EMConversation getConversation(String username) {
		EMConversationType type = groups.containsKey(username) ? EMConversationType.GroupChat : EMConversationType.Chat;
		return getConversationByType(username, type);
	}

	/** Nobody logged in: an empty conversation that is not kept. */
	public synchronized EMConversation getConversationByType(String id, EMConversationType type) {
		if (currentUser == null) {
			return new EMConversation(id, type);
		}
		return conversation(account(currentUser), id, type);
	}

	/** The live table of the logged-in user's conversations by peer or group id. */
	public synchronized Hashtable<String, EMConversation> getAllConversations() {
		if (currentUser == null) {
			return new Hashtable<String, EMConversation>();
		}
		return account(currentUser).conversations;
	}

	/** Deletes the conversation and its messages. */
	public synchronized boolean deleteConversation(String username) {
		if (currentUser == null) {
			return false;
		}
		EMConversation conversation = account(currentUser).conversations.remove(username);
		if (conversation == null) {
			return false;
		}
		conversation.clear();
		postEvent(Event.EventConversationListChanged, null);
		return true;
	}

	public boolean deleteConversation(String username, boolean isGroup) {
		return deleteConversation(username);
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : getAllConversations().values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	// ---- groups ----

	public EMGroup getGroup(String groupId) {
		return EMGroupManager.getInstance().getGroup(groupId);
	}

	/** The logged-in user joins the group. A group this registry has not seen (one made by the app's
	 * server) is taken on with no owner and no name. */
	public synchronized void joinGroup(String groupId) throws EaseMobException {
		String user = requireUser();
		EMGroup group = groups.get(groupId);
		if (group == null) {
			group = new EMGroup(groupId, "", "");
			groups.put(groupId, group);
		}
		if (!group.members.contains(user)) {
			group.members.add(user);
		}
	}

	// ---- listeners ----

	public synchronized void addConnectionListener(EMConnectionListener listener) {
		connectionListeners.add(listener);
	}

	/** Registers the listener for these events (all events when null); registering again replaces the events. */
	public synchronized void registerEventListener(EMEventListener listener, Event[] events) {
		eventListeners.put(listener, events);
	}

	public synchronized void unregisterEventListener(EMEventListener listener) {
		eventListeners.remove(listener);
	}

	public synchronized void addGroupChangeListener(EMGroupChangeListener listener) {
		groupListeners.add(listener);
	}

	public synchronized void removeGroupChangeListener(EMGroupChangeListener listener) {
		groupListeners.remove(listener);
	}

	/** Kept for chat rooms; this stand-in makes none, so these listeners are never called. */
	public synchronized void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
		chatRoomListeners.add(listener);
	}

	synchronized List<EMGroupChangeListener> groupChangeListeners() {
		return new ArrayList<EMGroupChangeListener>(groupListeners);
	}

	private synchronized <T> List<T> snapshot(List<T> list) {
		return new ArrayList<T>(list);
	}

	synchronized void post(Runnable runnable) {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		mainHandler.post(runnable);
	}

	/** On the main looper, hands the event to the listeners registered for it at that moment. */
	private void postEvent(final Event type, final Object data) {
		post(new Runnable() {
			@Override
			public void run() {
				EMNotifierEvent event = new EMNotifierEvent(type, data);
				List<EMEventListener> targets = new ArrayList<EMEventListener>();
				synchronized (EMChatManager.this) {
					for (Map.Entry<EMEventListener, Event[]> entry : eventListeners.entrySet()) {
						if (entry.getValue() == null || Arrays.asList(entry.getValue()).contains(type)) {
							targets.add(entry.getKey());
						}
					}
				}
				for (EMEventListener listener : targets) {
					listener.onEvent(event);
				}
			}
		});
	}
}
