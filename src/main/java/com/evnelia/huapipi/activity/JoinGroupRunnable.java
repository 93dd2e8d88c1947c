/*
 * Joins the group's chat through the EaseMob chat manager, then opens HXChatActivity as a group
 * chat (chatType 2) with the group's id, name, notice and number. If the join throws
 * EaseMobException, the chat is not opened. Instead a no-network toast is posted through
 * runOnUiThread, so this task is expected to run off the UI thread.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;

import com.evnelia.huapipi.activity.chat.HXChatActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;

/**
 * 加入小组任务
 */
class JoinGroupRunnable implements Runnable {

	final BasicGroupInfoActivity activity;

	JoinGroupRunnable(BasicGroupInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			EMChatManager.getInstance()
					.joinGroup(activity.groupInfo.getId());
			activity.intent = new Intent(activity, HXChatActivity.class);
			activity.intent.putExtra("from", "pipiGroup");
			activity.intent.putExtra("toChatId",
					activity.groupInfo.getId());
			activity.intent.putExtra("chatType", 2);
			activity.intent.putExtra("toChatUserName",
					activity.groupInfo.getName());
			activity.intent.putExtra("notice",
					activity.groupInfo.getNotice());
			activity.intent.putExtra("groupno",
					activity.groupInfo.getGroupno() + "");
			activity.startActivity(activity.intent);
		} catch (EaseMobException e) {
			activity.runOnUiThread(new NoWifiToastRunnable(this));
		}
	}

}
