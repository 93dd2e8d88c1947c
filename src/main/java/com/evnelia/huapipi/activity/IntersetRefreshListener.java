/*
 * Pull-to-refresh listener that reloads the activity's list through getLike. IntersetHandler ends
 * the refresh indicator when it handles codes such as 28 or 29.
 */
package com.evnelia.huapipi.activity;

import android.widget.ListView;

import com.evnelia.huapipi.pull.OnRefreshListener;
import com.evnelia.huapipi.pull.PullToRefreshBase;

class IntersetRefreshListener implements OnRefreshListener<ListView> {
    final IntersetActivity activity;

     IntersetRefreshListener(IntersetActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.getLike();
    }
}
