/*
 * Runs on a worker thread after the server accepts the disband, and leaves and deletes the chat
 * group through the EaseMob group manager.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.bean.PendingTask;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.service.background.BackgroundTaskService;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

class ExitGroupRunnable
  implements Runnable
{
  final DisbandGroupRunnable parent;

  ExitGroupRunnable(DisbandGroupRunnable parent)
  {
    this.parent = parent;
  }
  
  public void run()
  {
    try
    {
      EMGroupManager.getInstance().exitAndDeleteGroup(this.parent.callback.activity.groupId);
      this.parent.callback.activity.runOnUiThread(new DisbandSuccessRunnable(this));
    }
    catch (EaseMobException e)
    {
      // If the chat exit throws, the work is queued as a PendingTask for BackgroundTaskService
      // instead of being retried here; its id is the current time in milliseconds, and it carries
      // the group and user ids.
      PendingTask task = new PendingTask();
      task.setId(System.currentTimeMillis() + "");
      task.setType(3);
      task.setGroupId(this.parent.callback.activity.groupId);
      task.setUserId(AppState.userId+"");
      task.setStatus(0);
      task.setUid(AppState.userId);
      BackgroundTaskService.addTask(task);
    }
    // This sits outside the try, so the settings screen closes whether the chat exit succeeded or
    // was queued.
    this.parent.callback.activity.finish();
  }
}
