/*
 * Background job that creates a public chat group using the activity's group name and member cap,
 * stores the new group id on the activity, and then calls initScreenSize. If the chat library
 * rejects the creation, the UI work goes to CreateFailedToastTask, which shows a toast and
 * finishes the screen.
 */
package com.evnelia.huapipi.activity.chat;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

class CreatePublicGroupTask implements Runnable{
    final HxJoinGroupActivity activity;

    CreatePublicGroupTask(HxJoinGroupActivity activity){
        this.activity = activity;
    }

    public void run(){
        try{
            //创建群聊
            EMGroup group = EMGroupManager.getInstance().createPublicGroup(activity.groupName, "", null, false,
                    activity.maxUsers);
            //设置群聊id
            activity.groupId = group.getId();
            // Reached only when creation succeeded, so groupId already holds the new id at this
            // point.
            activity.initScreenSize();
        }catch (EaseMobException ex){
            activity.runOnUiThread(new CreateFailedToastTask(this));
        }
    }
}
