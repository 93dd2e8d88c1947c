/*
 * Click handler that opens ProDetailActivity for one FeedItem, using the context of the owning
 * ContentRowAdapter and passing the item's ftype as type and its id as did.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.ProDetailActivity;
import com.evnelia.huapipi.model.FeedItem;

class CollectDetailClickListener implements View.OnClickListener {
	
	final ContentRowAdapter owner;
	private final FeedItem content;

	CollectDetailClickListener(ContentRowAdapter adapter, FeedItem content) {
		owner = adapter;
		this.content = content;
	}

	@Override
	public void onClick(View view) {
    		Intent intent = new Intent();
    		intent.putExtra("type", content.getFtype());
    		intent.putExtra("did", content.getId());
    		intent.setClass(owner.context4, ProDetailActivity.class);
    		// The loc extra is fixed to collect for every item.
    		intent.putExtra("loc", "collect");
    		owner.context4.startActivity(intent);
	}

}
