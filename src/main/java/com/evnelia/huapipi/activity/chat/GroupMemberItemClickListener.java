/*
 * Tapping a member row in YucGroupMemberActivity asks the activity to remove that member, unless
 * the member is the group owner.
 */
package com.evnelia.huapipi.activity.chat;

import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.model.GroupMember;

class GroupMemberItemClickListener implements AdapterView.OnItemClickListener {
    final YucGroupMemberActivity activity;

    GroupMemberItemClickListener(YucGroupMemberActivity YucGroupMemberActivity) {
        this.activity = YucGroupMemberActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // The list position runs two ahead of members, so position 2 maps to members index 0.
        GroupMember memberInfo = (GroupMember) this.activity.members.get(pos - 2);
        if (memberInfo != null && !new StringBuilder(String.valueOf(memberInfo.getUid())).toString().equals(this.activity.owner)) {
            this.activity.removeUserFromGroup(new StringBuilder(String.valueOf(memberInfo.getUid())).toString());
        }
    }
}
