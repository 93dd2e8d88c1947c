/*
 * Opens OpusActivity for a feed item's author. On click it starts the activity from the owning
 * FeedAdapter5's context and passes the item's uid as the tuid extra.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.OpusActivity;
import com.evnelia.huapipi.feed.DynamicItem;

class FeedOpusClickListener implements View.OnClickListener {
	
	final FeedAdapter5 owner;
	private final DynamicItem feed;

	FeedOpusClickListener(FeedAdapter5 adapter, DynamicItem feed) {
		owner = adapter;
		this.feed = feed;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(owner.context, OpusActivity.class);
		intent.putExtra("tuid", feed.getUid());
		owner.context.startActivity(intent);
	}

}
