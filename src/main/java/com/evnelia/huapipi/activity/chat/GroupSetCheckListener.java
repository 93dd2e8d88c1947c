/*
 * Maps the settings switch to GroupsSetActivity.openState, with checked setting 0 and unchecked
 * setting 1; GroupSetHandler sends this value as the open extra.
 */
package com.evnelia.huapipi.activity.chat;

import android.widget.CompoundButton;

class GroupSetCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GroupsSetActivity activity;

    GroupSetCheckListener(GroupsSetActivity groupsSetActivity) {
        this.activity = groupsSetActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.openState = 0;
        } else {
            this.activity.openState = 1;
        }
    }
}
