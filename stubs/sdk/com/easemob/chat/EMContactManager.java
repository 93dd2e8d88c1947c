/* Stand-in for the Easemob chat SDK: the logged-in user's blacklist. Messages between a user and
 * someone on their blacklist (either way) are refused. */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
	private static EMContactManager instance;

	public static synchronized EMContactManager getInstance() {
		if (instance == null) {
			instance = new EMContactManager();
		}
		return instance;
	}

	public List<String> getBlackListUsernames() {
		EMChatManager chat = EMChatManager.getInstance();
		synchronized (chat) {
			String user = chat.getCurrentUser();
			return user == null ? new ArrayList<String>() : new ArrayList<String>(chat.account(user).blackList);
		}
	}

	/** both: the stand-in always blocks both ways. */
	public void addUserToBlackList(String username, boolean both) throws EaseMobException {
		EMChatManager chat = EMChatManager.getInstance();
		synchronized (chat) {
			List<String> blackList = chat.account(chat.requireUser()).blackList;
			if (!blackList.contains(username)) {
				blackList.add(username);
			}
		}
	}

	public void deleteUserFromBlackList(String username) throws EaseMobException {
		EMChatManager chat = EMChatManager.getInstance();
		synchronized (chat) {
			chat.account(chat.requireUser()).blackList.remove(username);
		}
	}
}
