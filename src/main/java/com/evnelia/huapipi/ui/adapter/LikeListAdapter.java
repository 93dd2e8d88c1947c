package com.evnelia.huapipi.ui.adapter;

import android.content.Context;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.UserCardAdapter;
import com.evnelia.huapipi.feed.model.UserInfo2;

import java.util.List;

/**
 * User cards of the people who liked a work (or recommended users) on the older like list
 * screen.
 */
public class LikeListAdapter extends UserCardAdapter {

	public LikeListAdapter(Context context, List<UserInfo2> users) {
		super(context, users, R.layout.item_user);
	}

	/** Replaces the list without notifying. */
	public void setData(List<UserInfo2> users) {
		setList(users);
	}
}
