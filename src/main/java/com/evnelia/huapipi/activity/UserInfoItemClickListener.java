/*
 * Opens OpusActivity for the tapped user, passing the user's uid as "tuid".
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.feed.model.UserInfo2;

/**
 * 项点击监听器
 */
class UserInfoItemClickListener implements AdapterView.OnItemClickListener {

	final BaseUserInfoActivity activity;

	UserInfoItemClickListener(BaseUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position runs one ahead of the likeList index, so the row at position 1 opens entry
		// 0. A null entry is replaced by an empty UserInfo2 so getUid has an object to read.
		UserInfo2 info = activity.likeList.get(position - 1);
		if (info == null) {
			info = new UserInfo2();
		}
		activity.intent = new Intent(activity, OpusActivity.class);
		activity.intent.putExtra("tuid", info.getUid());
		activity.startActivity(activity.intent);
	}

}
