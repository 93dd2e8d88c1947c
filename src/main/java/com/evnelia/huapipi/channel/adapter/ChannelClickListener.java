/*
 * Opens ThemeDetailActivity when a channel row is tapped, passing channelId, position and isGroup.
 * It starts through the adapter's ThemeActivity with request code 5, so the result returns there.
 */
package com.evnelia.huapipi.channel.adapter;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.ThemeDetailActivity;

class ChannelClickListener implements View.OnClickListener{
	private final int channelId;
	private final int position;
	private final int isGroup;
	final ChannelAdapter adapter;
	ChannelClickListener(ChannelAdapter adapter,int channelId,int position,int isGroup){
		this.adapter=adapter;
		this.channelId = channelId;
		this.position = position;
		this.isGroup = isGroup;
	}
	
	@Override
	public void onClick(View v) {
		Intent it = new Intent(adapter.context,ThemeDetailActivity.class);
		it.putExtra("channelId", channelId);
		it.putExtra("position", position);
		it.putExtra("isGroup", isGroup);
		adapter.activity.startActivityForResult(it, 5);
	}

}
