/*
 * Responds to a pull refresh on the group info scroll view by calling the activity's
 * initScreenSize. GroupInfoHandler completes a running refresh whenever it handles a message.
 */
package com.evnelia.huapipi.activity;

import android.widget.ScrollView;

import com.evnelia.huapipi.pull.OnRefreshListener;
import com.evnelia.huapipi.pull.PullToRefreshBase;

class GroupInfoRefreshListener implements OnRefreshListener<ScrollView> {

	final BasicGroupInfoActivity activity;

	GroupInfoRefreshListener(BasicGroupInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		activity.initScreenSize();
	}

}
