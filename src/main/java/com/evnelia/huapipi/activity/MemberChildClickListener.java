package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

class MemberChildClickListener implements ExpandableListView.OnChildClickListener {

    final BasicGroupMemberActivity activity;

    MemberChildClickListener(BasicGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {

        // The Intent is stored in the field named inviteButton. The cast narrows the long id, so
        // "tuid" is put as an int extra.
        activity.inviteButton = new Intent(activity, OpusActivity.class);
        activity.inviteButton.putExtra("tuid", (int) id);
        activity.startActivity(activity.inviteButton);

        return false;
    }

}
