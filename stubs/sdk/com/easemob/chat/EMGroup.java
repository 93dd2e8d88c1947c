/* Stand-in for the Easemob chat SDK: a chat group, with its owner among its members. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
	private final String id;
	private final String groupName;
	private final String owner;
	final List<String> members = new ArrayList<String>();

	EMGroup(String id, String groupName, String owner) {
		this.id = id;
		this.groupName = groupName;
		this.owner = owner;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getId() {
		return id;
	}

	/** A copy of the member usernames. */
	public List<String> getMembers() {
		synchronized (EMChatManager.getInstance()) {
			return new ArrayList<String>(members);
		}
	}

	public String getOwner() {
		return owner;
	}
}
