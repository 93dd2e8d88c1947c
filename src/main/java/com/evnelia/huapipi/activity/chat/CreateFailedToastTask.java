/*
 * Posted to the UI thread when public group creation throws. It shows the no-network toast through
 * the creating task's activity and then closes that activity.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ToastHelper;

class CreateFailedToastTask implements Runnable{
    final CreatePublicGroupTask task;

    CreateFailedToastTask(CreatePublicGroupTask task){
        this.task = task;
    }

    @Override
    public void run(){
        ToastHelper.nowifiToast(task.activity.toast, task.activity);
        task.activity.finish();
    }
}
