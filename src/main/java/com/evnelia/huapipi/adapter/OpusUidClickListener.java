/*
 * Opens OpusActivity for the user whose id is held as a string; a blank id makes the tap do
 * nothing.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.OpusActivity;

import org.apache.commons.lang3.StringUtils;

 class OpusUidClickListener implements View.OnClickListener
{
	private final String uid;
	 final ChatAdapter adapter;


	OpusUidClickListener(ChatAdapter chatAdapter, String uid)
	{
		adapter = chatAdapter;
		this.uid = uid;
	}

	public void onClick(View view)
	{
		if (StringUtils.isNotBlank(uid))
		{
			// The id must be a decimal integer, because it is parsed with Integer.parseInt.
			adapter.activity.startActivity(new Intent(adapter.activity, OpusActivity.class).putExtra("tuid", Integer.parseInt(uid)));
			return;
		}
	}
}
