/*
 * Joins the activity's chat group and then moves on to the next screen. After joining, it marks
 * the activity as pending when the current user owns the group. It picks the chat screen if the
 * user's role name and role are both set, or the profile setup screen otherwise, and passes the
 * role list to that screen. launchChat runs before the chosen screen is started and before this
 * one is finished.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.Intent;

import com.evnelia.huapipi.common.AppState;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import org.apache.commons.lang3.StringUtils;

class JoinGroupTask implements Runnable{
    final JoinGroupHandler handler;

    JoinGroupTask(JoinGroupHandler handler){
        this.handler = handler;
    }

    /**
     * Runs off the UI thread. Any exception, including one from the intent steps, calls
     * sendJoinRequest and closes the screen with a failure toast.
     */
    public void run(){
        try{
            EMChatManager.getInstance().joinGroup(handler.activity.groupId);
            final EMGroup group = EMGroupManager.getInstance().getGroup(handler.activity.groupId);
            if (group != null){
                // Ownership is compared as strings, so the numeric user id is turned into decimal
                // text first. When getGroup returns null, pending keeps whatever value it had
                // before.
                if (group.getOwner().equals(AppState.userId + "")){
                    handler.activity.pending = true;
                }else{
                    handler.activity.pending = false;
                }
            }
            if (StringUtils.isNotBlank(handler.activity.roleInfo.getName()) && StringUtils.isNotBlank(handler.activity.roleInfo.getRole())){
                handler.activity.intent = new Intent(handler.activity, HXChatActivity.class);
            }else{
                handler.activity.intent = new Intent(handler.activity, SetYuCGroupUsesrInfoActivty.class);
                handler.activity.intent.putExtra("isOwner", handler.activity.pending);
            }
            handler.activity.intent.putExtra("roleList", handler.activity.roleList);
            handler.activity.launchChat();
            handler.activity.startActivity(handler.activity.intent);
            handler.activity.finish();
        }catch (Exception ex){
            handler.activity.sendJoinRequest(handler.activity.groupId, AppState.userId + "");
            handler.activity.runOnUiThread(new JoinFailedToastTask(this));
            AppState.isPaused = true;
        }
    }
}
