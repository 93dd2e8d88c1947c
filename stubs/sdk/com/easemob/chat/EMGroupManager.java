/* Stand-in for the Easemob chat SDK: chat groups, kept for the whole process. */
package com.easemob.chat;

import com.easemob.EMGroupChangeListener;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class EMGroupManager {
	private static EMGroupManager instance;
	private static final AtomicLong lastId = new AtomicLong(System.currentTimeMillis());

	public static synchronized EMGroupManager getInstance() {
		if (instance == null) {
			instance = new EMGroupManager();
		}
		return instance;
	}

	/** Groups live in memory for the whole process, so there is nothing to load. */
	public void loadAllGroups() {
	}

	/** The group, if the logged-in user is one of its members; otherwise null. */
	public EMGroup getGroup(String groupId) {
		EMChatManager chat = EMChatManager.getInstance();
		synchronized (chat) {
			EMGroup group = chat.groups.get(groupId);
			String user = chat.getCurrentUser();
			return group != null && user != null && group.members.contains(user) ? group : null;
		}
	}

	/** The groups the logged-in user is a member of. */
	public List<EMGroup> getGroupsFromServer() throws EaseMobException {
		// Reads the in-memory group table in this stub, unlike the SDK, where this call fetches
		// the user's groups from the server.
		EMChatManager chat = EMChatManager.getInstance();
		synchronized (chat) {
			String user = chat.requireUser();
			List<EMGroup> mine = new ArrayList<EMGroup>();
			for (EMGroup group : chat.groups.values()) {
				if (group.members.contains(user)) {
					mine.add(group);
				}
			}
			return mine;
		}
	}

	/** A new group owned by the logged-in user, with the given members besides. */
	public EMGroup createPublicGroup(String groupName, String desc, String[] members, boolean needApproval, int maxUsers)
			throws EaseMobException {
		// This stub ignores desc, needApproval and maxUsers, unlike the SDK, which sends them to
		// the server with the new group.
		EMChatManager chat = EMChatManager.getInstance();
		synchronized (chat) {
			String user = chat.requireUser();
			EMGroup group = new EMGroup(String.valueOf(lastId.incrementAndGet()), groupName, user);
			group.members.add(user);
			if (members != null) {
				for (String member : members) {
					if (!group.members.contains(member)) {
						group.members.add(member);
					}
				}
			}
			chat.groups.put(group.getId(), group);
			return group;
		}
	}

	/** Destroys the group; only its owner may. */
	public void exitAndDeleteGroup(String groupId) throws EaseMobException {
		EMChatManager chat = EMChatManager.getInstance();
		final EMGroup group;
		synchronized (chat) {
			String user = chat.requireUser();
			group = chat.requireMember(groupId, user);
			if (!user.equals(group.getOwner())) {
				throw new EaseMobException(EMChatManager.ERROR_GROUP, "only the owner can destroy group " + groupId);
			}
			chat.groups.remove(groupId);
		}
		for (final EMGroupChangeListener listener : chat.groupChangeListeners()) {
			chat.post(new Runnable() {
				@Override
				public void run() {
					listener.onGroupDestroy(group.getId(), group.getGroupName());
				}
			});
		}
	}

	/** The logged-in user leaves the group. */
	public void exitFromGroup(String groupId) throws EaseMobException {
		EMChatManager chat = EMChatManager.getInstance();
		synchronized (chat) {
			String user = chat.requireUser();
			chat.requireMember(groupId, user).members.remove(user);
		}
	}

	/** The owner (the logged-in user) removes a member. */
	public void removeUserFromGroup(String groupId, String username) throws EaseMobException {
		EMChatManager chat = EMChatManager.getInstance();
		synchronized (chat) {
			String user = chat.requireUser();
			EMGroup group = chat.requireMember(groupId, user);
			if (!user.equals(group.getOwner())) {
				throw new EaseMobException(EMChatManager.ERROR_GROUP, "only the owner can remove members of group " + groupId);
			}
			if (!group.members.remove(username)) {
				throw new EaseMobException(EMChatManager.ERROR_GROUP, username + " is not a member of group " + groupId);
			}
		}
	}
}
