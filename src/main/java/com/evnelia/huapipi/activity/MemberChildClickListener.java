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

        // The Intent is stored in the activity's intent field. The cast narrows the long id, so
        // "tuid" is put as an int extra.
        activity.intent = new Intent(activity, OpusActivity.class);
        activity.intent.putExtra("tuid", (int) id);
        activity.startActivity(activity.intent);

        return false;
    }

}
