/*
 * Maps the public switch on CreateHxYucGroupActivity to groupType, with checked giving 0 and
 * unchecked giving 1; CreateGroupHandler later sends this value as the open extra.
 */
package com.evnelia.huapipi.activity.chat;

import android.widget.CompoundButton;

class GroupPublicCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CreateHxYucGroupActivity activity;

    GroupPublicCheckListener(CreateHxYucGroupActivity createHxYucGroupActivity) {
        this.activity = createHxYucGroupActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.groupType = 0;
        } else {
            this.activity.groupType = 1;
        }
    }
}
