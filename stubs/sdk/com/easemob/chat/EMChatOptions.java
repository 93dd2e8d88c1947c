/* Stand-in for the Easemob chat SDK: notification settings, held by EMChatManager. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatOptions {
	private boolean notificationEnable = true;
	private boolean notifyBySoundAndVibrate = true;
	private List<String> groupsOfNotificationDisabled = new ArrayList<String>();

	public void setNotificationEnable(boolean enable) {
		notificationEnable = enable;
	}

	public boolean getNotificationEnable() {
		return notificationEnable;
	}

	public void setNotifyBySoundAndVibrate(boolean enable) {
		notifyBySoundAndVibrate = enable;
	}

	public boolean getNotifyBySoundAndVibrate() {
		return notifyBySoundAndVibrate;
	}

	public List<String> getGroupsOfNotificationDisabled() {
		return groupsOfNotificationDisabled;
	}

	public void setGroupsOfNotificationDisabled(List<String> groupIds) {
		groupsOfNotificationDisabled = groupIds == null ? new ArrayList<String>() : new ArrayList<String>(groupIds);
	}

	/** The groups whose messages raise no notification: the same list as getGroupsOfNotificationDisabled. */
	public List<String> getReceiveNoNotifyGroup() {
		return groupsOfNotificationDisabled;
	}
}
