/*
 * One listener per bound row, holding the row position fixed at creation; a click calls backUp on
 * the adapter's activity with it.
 */
package com.evnelia.huapipi.adapter.draft;

import android.view.View;

/**
 * Passes the row position captured at bind time to the activity's backUp.
 */
class BackUpClickListener implements View.OnClickListener {

	/**
	 * If rows shift after binding, this position is stale until the row is bound again.
	 */
	private final int position;
	final BackUpAdapter adapter;

	BackUpClickListener(BackUpAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.backUp(position);
	}
}
