/*
 * Once a group create reply succeeds, this opens the group profile setup screen on the UI thread
 * and then closes the creation screens. The intent carries the chat id, name, theme, script,
 * member cap and flags from the join activity, plus the user's sex and group number from the
 * reply, and it always marks the user as the owner.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.Intent;

import com.evnelia.huapipi.model.api.GroupData.GroupMembership;

class OpenChatTask implements Runnable{
    final GroupInfoCallback2 callback;

    private final GroupMembership result;

    OpenChatTask(GroupInfoCallback2 callback, GroupMembership result){
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run(){
        // The intent is stored in the activity's field rather than in a local, which replaces any
        // intent built there earlier.
        callback.activity.intent = new Intent(callback.activity, SetYuCGroupUsesrInfoActivty.class);
        callback.activity.intent.putExtra("roleList", callback.activity.roleList);
        callback.activity.intent.putExtra("chatType", 2);
        callback.activity.intent.putExtra("toChatUserName", callback.activity.groupName);
        callback.activity.intent.putExtra("toChatId", callback.activity.groupId);
        callback.activity.intent.putExtra("themeId", callback.activity.themeId);
        callback.activity.intent.putExtra("groupName", callback.activity.groupName);
        callback.activity.intent.putExtra("sex", result.getUser().getSex());
        callback.activity.intent.putExtra("groupurl", callback.activity.groupUrl);
        callback.activity.intent.putExtra("script", callback.activity.script);
        callback.activity.intent.putExtra("from", "talkc");
        callback.activity.intent.putExtra("maxUsers", callback.activity.maxUsers);
        callback.activity.intent.putExtra("sqsta", callback.activity.sqStatus);
        callback.activity.intent.putExtra("open", callback.activity.openFlag);
        callback.activity.intent.putExtra("isOwner", true);
        // Here the group number is sent as text, whereas the notice screens pass group numbers as
        // long extras.
        callback.activity.intent.putExtra("groupno", String.valueOf(result.getGroupno()));
        callback.activity.intent.putExtra("themeName", callback.activity.themeName);
        callback.activity.startActivity(callback.activity.intent);
        // CreateHxYucGroupActivity.instance is a static reference and is finished only when it is
        // set, so this path also works when that screen was never opened.
        if (CreateHxYucGroupActivity.instance != null){
            CreateHxYucGroupActivity.instance.finish();
        }
        callback.activity.finish();
    }
}
