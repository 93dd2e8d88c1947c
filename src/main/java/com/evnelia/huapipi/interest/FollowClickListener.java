/*
 * Forwards a tap on a row's follow control to the hosting activity's getfollow, passing the row
 * user's uid, the follow state chosen at bind time and the row position.
 */
package com.evnelia.huapipi.interest;

import android.view.View;

class FollowClickListener implements View.OnClickListener {
	final InterestAdapter adapter;
	private final int position;
	private final int followState;

	FollowClickListener(InterestAdapter adapter, int position, int followState) {
		this.adapter = adapter;
		this.position = position;
		this.followState = followState;
	}

	@Override
	public void onClick(View v) {
		// The uid is read from the adapter's current list when the tap happens, so if setList has
		// swapped the list, the lookup uses the new one.
		adapter.activity.getfollow(
				adapter.items.get(position).getUid(), followState, position);
	}
}
