/*
 * Join button of an invite dialog. It opens HxJoinGroupActivity for the notice's group, marked as
 * coming from an invite notice with sqsta 1, and then dismisses the dialog.
 */
package com.evnelia.huapipi.activity.chat;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.model.api.GroupData.GroupDetail;

/**
 * 加入群聊
 */
class JoinGroupClickListener  implements View.OnClickListener{
    final HxInviteNotifyActivity activity;

    private final GroupDetail content;

    private final Dialog dialog;

    JoinGroupClickListener(HxInviteNotifyActivity activity, GroupDetail content, Dialog dialog){
        this.activity = activity;
        this.content = content;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v){
        Intent intent = new Intent(activity, HxJoinGroupActivity.class);
        intent.putExtra("from", "notify_invite");
        intent.putExtra("groupId", content.getGroupId());
        intent.putExtra("sqsta", 1);
        activity.startActivity(intent);

        // The dialog is closed after the screen is started, so it is gone from the list when the
        // user comes back.
        dialog.dismiss();
    }
}
