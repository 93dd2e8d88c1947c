/*
 * Opens ProDetailTwoActivity for a level-two message. Along with the ids and position it sends the
 * post type, the web url and the sender uid, with "message" as origin. All values are fixed when
 * the row is bound.
 */
package com.evnelia.huapipi.message;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.ProDetailTwoActivity;

class ProDetailTwoClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	private final long did;
	private final int position;
	private final long muid;
	private final String ftype;
	private final String webUrl;
	private final int fuid;

	ProDetailTwoClickListener(MessageAdapter adapter, long did, int position,
			long muid, String ftype, String webUrl, int fuid) {
		this.adapter = adapter;
		this.did = did;
		this.position = position;
		this.muid = muid;
		this.ftype = ftype;
		this.webUrl = webUrl;
		this.fuid = fuid;
	}

	@Override
	public void onClick(final View v) {
		Intent intent = new Intent();
		intent.putExtra("did", did);
		intent.putExtra("position", position);
		// Here channelId is an int extra, so it must be read with the int getter, unlike the long
		// one sent by ProDetailClickListener.
		intent.putExtra("channelId", 0);
		intent.putExtra("muid", muid);
		intent.putExtra("ftype", ftype);
		intent.putExtra("webUrl", webUrl);
		// fuid stays an int extra here, while WebClickListener sends it widened to a long.
		intent.putExtra("fuid", fuid);
		intent.setClass(adapter.context, ProDetailTwoActivity.class);
		intent.putExtra("loc", "message");
		adapter.context.startActivity(intent);
	}
}
