/*
 * Opens OpusActivity for the tapped row's user with startActivityForResult and request code 2. The
 * extras are the user's uid as "tuid" and the row position. The activity's onActivityResult
 * receives the result under that code.
 */
package com.evnelia.huapipi.interest;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.OpusActivity;

class OpusClickListener implements View.OnClickListener {
	final InterestAdapter adapter;
	private final int position;

	OpusClickListener(InterestAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The uid is read from the adapter's list at tap time, not at bind time.
		intent.putExtra("tuid",adapter.items.get(position).getUid());
		intent.putExtra("position", position);
		intent.setClass(adapter.activity, OpusActivity.class);
		adapter.activity.startActivityForResult(intent, 2);
	}
}
