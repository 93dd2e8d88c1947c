/*
 * Opens OpusActivity from a comment row. The "tuid" extra is the uid of the FeedRef at the stored
 * position, read from the adapter's list when the tap happens, so a list swapped by setList is
 * used.
 */
package com.evnelia.huapipi.message;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.OpusActivity;

class OpusIntentClickListener implements View.OnClickListener {
	final CommentAdapter adapter;
	private final int position;

	OpusIntentClickListener(CommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, OpusActivity.class);
		intent.putExtra("tuid", adapter.items.get(position).getUid());
		adapter.context.startActivity(intent);
	}
}
