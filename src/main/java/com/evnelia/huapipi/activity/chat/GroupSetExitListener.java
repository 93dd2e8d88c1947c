/*
 * Dialog button that dismisses the dialog and then finishes GroupsSetActivity without sending any
 * request or setting a result.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.DialogInterface;

class GroupSetExitListener implements DialogInterface.OnClickListener {
    final GroupsSetActivity activity;

    GroupSetExitListener(GroupsSetActivity groupsSetActivity) {
        this.activity = groupsSetActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
