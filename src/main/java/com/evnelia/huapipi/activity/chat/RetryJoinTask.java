/*
 * Runnable that repeats the join request through joinTheme, using the activity's current theme and
 * group ids.
 */
package com.evnelia.huapipi.activity.chat;

class RetryJoinTask implements Runnable{
    final HxJoinGroupActivity activity;

    RetryJoinTask(HxJoinGroupActivity activity){
        this.activity = activity;
    }

    @Override
    public void run(){
        activity.joinTheme(activity.themeId, activity.groupId);
    }
}
