/*
 * Opens OpusActivity for the uid captured when a comment row was bound, passing it as the "tuid"
 * extra, when that row's avatar is tapped.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.OpusActivity;

class CommentClickListener implements View.OnClickListener {

	final CommentAdapter commentAdapter;
	private final int uid;

	CommentClickListener(CommentAdapter commentAdapter, int uid) {
		this.commentAdapter = commentAdapter;
		this.uid = uid;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(commentAdapter.context, OpusActivity.class);
		intent.putExtra("tuid", uid);
		commentAdapter.context.startActivity(intent);
	}
}
