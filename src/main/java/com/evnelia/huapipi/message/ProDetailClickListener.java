/*
 * Opens ProDetailActivity for a level-one message, sending the post id, row position, comment id
 * and the "message" origin tag. No result is expected.
 */
package com.evnelia.huapipi.message;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.ProDetailActivity;

class ProDetailClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	private final long did;
	private final int position;
	private final long muid;

	ProDetailClickListener(MessageAdapter adapter, long did, int position,
			long muid) {
		this.adapter = adapter;
		this.did = did;
		this.position = position;
		this.muid = muid;
	}

	@Override
	public void onClick(final View v) {
		Intent intent = new Intent();
		intent.putExtra("did", did);
		intent.putExtra("position", position);
		// channelId goes in as a long 0L, so the receiving screen must read it with the long
		// getter.
		intent.putExtra("channelId", 0L);
		intent.putExtra("muid", muid);
		intent.setClass(adapter.context, ProDetailActivity.class);
		intent.putExtra("loc", "message");
		adapter.context.startActivity(intent);
	}
}
