/*
 * Opens BasicGroupInfoActivity for a tapped row, passing the adapter's row id as the long
 * "groupId" extra. With GroupListAdapter, that id is the group's groupno. The Intent is also kept
 * in activity.intent.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GroupItemClickListener implements AdapterView.OnItemClickListener {

    final BasicGroupListActivity activity;

    GroupItemClickListener(BasicGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.intent = new Intent(activity, BasicGroupInfoActivity.class);
        activity.intent.putExtra("groupId", id);
        activity.startActivity(activity.intent);
    }
}
