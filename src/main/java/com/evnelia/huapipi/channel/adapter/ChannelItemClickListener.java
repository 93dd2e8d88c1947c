/*
 * Performs the same launch for taps on a channel's item grid. The tapped cell's pos is ignored, so
 * every cell opens the channel's detail screen with the row's channelId, position and isGroup,
 * using request code 5 on the adapter's ThemeActivity.
 */
package com.evnelia.huapipi.channel.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.activity.ThemeDetailActivity;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
	private final int channelId;
	private final int position;
	private final int isGroup;
	final ChannelAdapter adapter;
	ChannelItemClickListener(ChannelAdapter adapter,int channelId,int position,int isGroup){
		this.adapter=adapter;
		this.channelId = channelId;
		this.position = position;
		this.isGroup = isGroup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent it = new Intent(adapter.context,ThemeDetailActivity.class);
		it.putExtra("channelId", channelId);
		it.putExtra("position", position);
		it.putExtra("isGroup", isGroup);
		adapter.activity.startActivityForResult(it, 5);
		
	}

}
