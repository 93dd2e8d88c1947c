/*
 * Opens the screen matching a tapped item's ftype, building an Intent with the owning adapter's
 * context. Album and text or video items go to in-app screens with the item's ids, "web" items are
 * handed to whatever app views their URL, and every other ftype falls through to
 * ProDetailActivity.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evnelia.huapipi.activity.AlbumActivity;
import com.evnelia.huapipi.activity.ProDetailActivity;
import com.evnelia.huapipi.activity.WebActivity;
import com.evnelia.huapipi.feed.model.Dynamic;

class ActivityItemClickListener implements View.OnClickListener{
	final ActivityAdapter adapter;
	private final Dynamic item;
	ActivityItemClickListener(final ActivityAdapter adapter,final Dynamic item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// ftype must be non-null, since equals is called on it.
		if (item.getFtype().equals("album")) {
			Intent intent = new Intent(adapter.context, AlbumActivity.class);
			intent.putExtra("albumId", item.getFid());
			intent.putExtra("albumName", item.getContent().getAlbumName());
			adapter.context.startActivity(intent);
		} else if (item.getFtype().equals("text")
				|| item.getFtype().equals("video")) {
			Intent intent = new Intent(adapter.context,
					WebActivity.class);
			intent.putExtra("fid", item.getFid());
			intent.putExtra("webUrl", item.getWebUrl());
			intent.putExtra("ftype", item.getFtype());
			adapter.context.startActivity(intent);
		} else if (item.getFtype().equals("web")) {
			Uri uri = Uri.parse(item.getWebUrl());
			// ACTION_VIEW lets the system pick the app that handles this URI, such as a browser.
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			adapter.context.startActivity(intent);
		} else {
			// Catch-all for any ftype not matched above, passing the type along so the detail
			// screen can tell them apart.
			Intent intent = new Intent(adapter.context,
					ProDetailActivity.class);
			intent.putExtra("type", item.getFtype());
			intent.putExtra("did", item.getFid());
			adapter.context.startActivity(intent);
		}
	}

}
