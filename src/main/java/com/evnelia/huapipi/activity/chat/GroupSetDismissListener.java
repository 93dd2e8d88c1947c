/*
 * Dialog button for GroupsSetActivity that only closes the dialog and changes nothing else.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.DialogInterface;

class GroupSetDismissListener implements DialogInterface.OnClickListener {
    final GroupsSetActivity activity;

    GroupSetDismissListener(GroupsSetActivity groupsSetActivity) {
        this.activity = groupsSetActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
