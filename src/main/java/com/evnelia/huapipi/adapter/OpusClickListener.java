/*
 * Opens OpusActivity for the current user, passing AppState.userId as the "tuid" extra and
 * starting it from the chat adapter's activity.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.OpusActivity;
import com.evnelia.huapipi.common.AppState;

 class OpusClickListener implements View.OnClickListener
{
	final ChatAdapter adapter;

	OpusClickListener(ChatAdapter chatAdapter)
	{
		adapter = chatAdapter;
	}

	public void onClick(View view)
	{
		Intent intent = new Intent(adapter.activity, OpusActivity.class);
		intent.putExtra("tuid", AppState.userId);
		adapter.activity.startActivity(intent);
	}
}
