/*
 * Runnable that calls ensureUserInfo on the join activity, so that step can be handed to a thread
 * or handler.
 */
package com.evnelia.huapipi.activity.chat;

class ReloadTask implements Runnable{
    final HxJoinGroupActivity activity;

    ReloadTask(HxJoinGroupActivity activity){
        this.activity = activity;
    }

    @Override
    public void run(){
        activity.ensureUserInfo();
    }
}
