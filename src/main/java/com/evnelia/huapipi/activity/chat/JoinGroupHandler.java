/*
 * Main-thread handler for the join screen. Message 28 starts JoinGroupTask on a new thread.
 * Message 29 sets AppState.isPaused, shows the server message from groupInfo (or the no-network
 * toast when groupInfo is null), and closes the screen. All other message codes are ignored.
 */
package com.evnelia.huapipi.activity.chat;

import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;

class JoinGroupHandler extends Handler{
    final HxJoinGroupActivity activity;

    JoinGroupHandler(HxJoinGroupActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg){
        switch (msg.what) {
            case 28:
                // JoinGroupTask makes chat-library calls and starts activities from its own
                // thread, so it is not run inline on the handler's thread.
                new Thread(new JoinGroupTask(this)).start();
                break;
            case 29:
                AppState.isPaused = true;
                if (activity.groupInfo != null){
                    ToastHelper.showToast(activity.groupInfo.getMsg(),
                            activity.toast, activity);
                }else{
                    ToastHelper.nowifiToast(activity.toast, activity);
                }
                activity.finish();
                break;
            default:
                break;
        }
    }
}
