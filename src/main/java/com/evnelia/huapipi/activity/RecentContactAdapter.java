/*
 * A second type for the recent-mentions list: it passes every constructor argument straight to
 * AllContactAdapter and changes nothing else.
 */
package com.evnelia.huapipi.activity;

import android.content.Context;

import com.evnelia.huapipi.feed.model.UserInfo2;

import java.util.List;

/**
 * Recently @-mentioned users, shown above all contacts with the same rows and the same shared
 * selection.
 */
class RecentContactAdapter extends AllContactAdapter {

	RecentContactAdapter(AtUserListActivity activity, Context context, List<UserInfo2> users, int layoutId) {
		super(activity, context, users, layoutId);
	}
}
