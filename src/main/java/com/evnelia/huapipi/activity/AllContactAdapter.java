/*
 * Binds AtUserListActivity's users into picker rows. Each bind reads the current selection from
 * the activity and gives the row a click listener for its own user, so a selection change goes
 * through the activity's lists and shows here on the next redraw.
 */
package com.evnelia.huapipi.activity;

import android.content.Context;
import android.widget.ImageView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.BaseListAdapter;
import com.evnelia.huapipi.adapter.CommonViewHolder;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.service.background.HuapipiApplication;

import java.util.List;

/**
 * Rows of the @-user picker: portrait, nickname and a selection icon. The selection lives in
 * activity.atIdList (uid strings) with the nicknames at the same index in activity.atNameList;
 * a tap on a row toggles it.
 */
class AllContactAdapter extends BaseListAdapter<UserInfo2> {

	final AtUserListActivity activity;

	/**
	 * layoutId and users go straight to BaseListAdapter; activity is kept for the selection state.
	 */
	AllContactAdapter(AtUserListActivity activity, Context context, List<UserInfo2> users, int layoutId) {
		super(context, users, layoutId);
		this.activity = activity;
	}

	@Override
	public void convert(CommonViewHolder holder, UserInfo2 user, int position) {
		// A null user is drawn as an empty UserInfo2.
		if (user == null) {
			user = new UserInfo2();
		}
		ImageView portraitView = (ImageView) holder.getView(R.id.portrait);
		HuapipiApplication.imageLoader.displayImage(user.getPortrait(), portraitView, ImageOptions.roundedLargeOptions);
		holder.setText(R.id.username, user.getNickname());
		// Recomputed on each bind, so a reused row shows its own user's state.
		if (activity.atIdList.contains(String.valueOf(user.getUid()))) {
			holder.setImageResource(R.id.select, R.drawable.login_selected);
		} else {
			holder.setImageResource(R.id.select, R.drawable.login_unselected);
		}
		// A fresh listener on each bind holds this row's current user, so a recycled view never
		// toggles the user it showed before.
		holder.getConvertView().setOnClickListener(new ContactSelectListener(activity, user));
	}
}
