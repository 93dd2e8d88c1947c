/*
 * UI-thread step after joining a group fails. It shows a fixed join-failed toast through the
 * handler's activity and then closes that activity.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ToastHelper;

class JoinFailedToastTask implements Runnable{
    final JoinGroupTask task;

    JoinFailedToastTask(JoinGroupTask task){
        this.task = task;
    }

    public void run(){
        ToastHelper.showToast("加群失败", task.handler.activity.toast, task.handler.activity);
        task.handler.activity.finish();
    }
}
