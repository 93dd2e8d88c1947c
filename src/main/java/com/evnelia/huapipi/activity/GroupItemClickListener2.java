/*
 * Opens BasicGroupInfoActivity for a tapped row of the my-groups list, passing the row id as the
 * groupId extra.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * GroupItemClickListener2 - PiGroupMyListActivity 内部类
 *
 */
class GroupItemClickListener2 implements AdapterView.OnItemClickListener {
    final PiGroupMyListActivity activity;

    GroupItemClickListener2(PiGroupMyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.intent = new Intent(this.activity, BasicGroupInfoActivity.class);
        // The id is the group number, because GroupMyListAdapter.getItemId returns getGroupno, and
        // it is put into the intent as a long.
        this.activity.intent.putExtra("groupId", id);
        this.activity.startActivity(this.activity.intent);
    }
}
