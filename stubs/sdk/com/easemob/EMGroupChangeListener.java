/* Stand-in for the Easemob chat SDK: told when a group of the logged-in user is destroyed or the user is removed from it. */
package com.easemob;

public interface EMGroupChangeListener {
	void onGroupDestroy(String groupId, String groupName);

	void onUserRemoved(String groupId, String groupName);
}
