/*
 * Opens OpusActivity for a conversation's user, sending the uid as an int "tuid" extra.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.OpusActivity;

class UserClickListener implements View.OnClickListener {
	final ConversationAdapter adapter;
	/**
	 * 会话uid
	 */
	private final String uid;
	
	UserClickListener(ConversationAdapter adapter ,String uid){
		this.adapter = adapter;
		this.uid = uid;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, OpusActivity.class);
		// A uid that is not a number within int range makes parseInt throw NumberFormatException
		// inside onClick.
		intent.putExtra("tuid", Integer.parseInt(uid));
		adapter.context.startActivity(intent);
	}
}
