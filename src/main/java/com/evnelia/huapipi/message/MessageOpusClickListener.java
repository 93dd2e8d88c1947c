/*
 * Opens OpusActivity for the uid fixed when the row was bound, passed as "tuid", through a plain
 * startActivity on the adapter's context with no result expected.
 */
package com.evnelia.huapipi.message;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.OpusActivity;

class MessageOpusClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	private final int uid;

	MessageOpusClickListener(MessageAdapter adapter, int uid) {
		this.adapter = adapter;
		this.uid = uid;
	}
	
	@Override
	public void onClick(final View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, OpusActivity.class);
		intent.putExtra("tuid", uid);
		adapter.context.startActivity(intent);
	}
}
