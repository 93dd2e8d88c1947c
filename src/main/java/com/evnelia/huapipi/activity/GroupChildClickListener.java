/*
 * Opens BasicGroupInfoActivity when a child row of the expandable group list is clicked. The row
 * id from the adapter is passed as the long "groupId" extra, and the Intent is also kept in
 * activity.intent.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

class GroupChildClickListener implements ExpandableListView.OnChildClickListener {
    final BasicGroupListActivity activity;

    GroupChildClickListener(final BasicGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        activity.intent = new Intent(activity, BasicGroupInfoActivity.class);
        activity.intent.putExtra("groupId", id);
        activity.startActivity(activity.intent);

        // Returning false reports the click as not consumed.
        return false;
    }

}
