/*
 * Forwards a recover button tap to DraftRecoverActivity.recover, passing the cloud pid and row
 * position captured when the row was bound.
 */
package com.evnelia.huapipi.adapter.draft;

import android.view.View;

class RecoverClickListener implements View.OnClickListener {

	private final int ypid;
	private final int position;
	final RecoverAdapter adapter;

	RecoverClickListener(RecoverAdapter adapter, int ypid, int position) {
		this.adapter = adapter;
		this.ypid = ypid;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.recover(ypid, position);
	}
}
