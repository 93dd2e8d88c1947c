/*
 * Removes DiscouragingDialog's userId from its groupId through EMGroupManager when run; only an
 * EaseMobException leads to the fallback below.
 */
package com.evnelia.huapipi.dialog;

import com.evnelia.huapipi.bean.PendingTask;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.service.background.BackgroundTaskService;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

/**
 * 从环信群中踢出用户，失败后加入后台任务队列
 * 
 */
class RemoveGroupMemberTask implements Runnable {
	final DiscouragingDialog dialog;

	RemoveGroupMemberTask(DiscouragingDialog owner) {
		this.dialog = owner;
	}

	@Override
	public void run() {
		try {
			EMGroupManager.getInstance().removeUserFromGroup(
					dialog.groupId, dialog.userId);
		} catch (EaseMobException e) {
			// The pending task records type 4, status 0, the group id, the user id as text and the
			// AppState user. Its id is the current time in milliseconds, so two failures within
			// the same millisecond share an id.
			PendingTask pt = new PendingTask();
			pt.setId(System.currentTimeMillis() + "");
			pt.setType(4);
			pt.setGroupId(dialog.groupId);
			pt.setUserId(dialog.userId + "");
			pt.setStatus(0);
			pt.setUid(AppState.userId);
			BackgroundTaskService.addTask(pt);
		}
	}
}
