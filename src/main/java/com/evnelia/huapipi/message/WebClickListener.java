/*
 * Opens WebActivity for text and video message rows. The extras are the item's web url, its post
 * type and the sender uid.
 */
package com.evnelia.huapipi.message;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.WebActivity;

class WebClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	private final String url;
	private final String ftype;
	private final long fid;
	WebClickListener(MessageAdapter adapter, String url, String ftype, int fuid) {
		this.adapter = adapter;
		this.url = url;
		this.ftype = ftype;
		// The int uid is widened to long and sent as "fid", so WebActivity must read it with the
		// long getter.
		this.fid = fuid;
	}

	@Override
	public void onClick(final View v) {
		Intent iw = new Intent(adapter.context, WebActivity.class);
		iw.putExtra("webUrl", url);
		iw.putExtra("ftype", ftype);
		iw.putExtra("fid", fid);
		adapter.context.startActivity(iw);
	}
}
