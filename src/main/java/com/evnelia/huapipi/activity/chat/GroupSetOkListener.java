/*
 * Dialog confirm button: the group owner saves through setALLDate, and any other member saves
 * through setDate.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.DialogInterface;

class GroupSetOkListener implements DialogInterface.OnClickListener {
    final GroupsSetActivity activity;

    GroupSetOkListener(GroupsSetActivity groupsSetActivity) {
        this.activity = groupsSetActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.activity.isOwner) {
            this.activity.setALLDate();
        } else {
            this.activity.setDate();
        }
    }
}
