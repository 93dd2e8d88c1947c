/*
 * Opens OpusActivity for the mentioned user when an @-mention chip is tapped, sending the captured
 * id as the "tuid" extra.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.OpusActivity;

class OpusClickListener2 implements View.OnClickListener {

	final FeedAdapter7 feedAdapter;
	private final int tuid;

	OpusClickListener2(FeedAdapter7 feedAdapter, int tuid) {
		this.feedAdapter = feedAdapter;
		this.tuid = tuid;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("tuid", tuid);
		intent.setClass(feedAdapter.context, OpusActivity.class);
		feedAdapter.context.startActivity(intent);
	}
}
