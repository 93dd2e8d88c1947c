package com.evnelia.huapipi.activity.chat;

import android.content.DialogInterface;
import android.content.Intent;

import com.evnelia.huapipi.activity.BasicGroupInfoActivity;

/**
 * Button handler for the result dialog of a group application notice. Only type 9 opens the group
 * info screen, passing the group id as a long extra. Every type then dismisses the dialog.
 */
class GroupInfoDialogListener implements DialogInterface.OnClickListener{
    final HxInviteNotifyActivity activity;

    private final int type;

    private final long groupId;

    GroupInfoDialogListener(HxInviteNotifyActivity activity, int type, long groupId){
        this.activity = activity;
        this.type = type;
        this.groupId = groupId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        if (type == 9){
            Intent intent = new Intent();
            intent.setClass(activity, BasicGroupInfoActivity.class);
            intent.putExtra("groupId", groupId);
            activity.startActivity(intent);
        }
        dialog.dismiss();
    }
}
