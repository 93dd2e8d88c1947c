/*
 * Consumes every group-header click by returning true. Headers therefore never collapse or expand
 * on tap, and the groups stay as the handler expanded them.
 */
package com.evnelia.huapipi.activity;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final BasicGroupListActivity activity;

    GroupClickListener(final BasicGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        return true;
    }
}
