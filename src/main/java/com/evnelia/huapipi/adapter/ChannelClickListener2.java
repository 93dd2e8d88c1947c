/*
 * Opens a screen for a tapped module. Type "rcmd" logs one analytics event and opens
 * MoundleActivity with the url. Any other type logs another event and opens ThemeDetailActivity
 * with the channel id and url.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.MoundleActivity;
import com.evnelia.huapipi.activity.ThemeDetailActivity;
import com.evnelia.huapipi.model.ModuleInfo;
import com.tendcloud.tenddata.TCAgent;

class ChannelClickListener2 implements View.OnClickListener{
	final ActivityListAdapter adapter;
	private final ModuleInfo channel;
	
	ChannelClickListener2(ActivityListAdapter adapter ,ModuleInfo channel){
		this.adapter = adapter;
		this.channel = channel;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// getType must be non-null, because equals is called on it.
		if(channel.getType().equals("rcmd")){
			TCAgent.onEvent(adapter.context, "h_faxian_huodong");
			intent = new Intent(adapter.context, MoundleActivity.class);
			intent.putExtra("url", channel.getUrl());
		}else {
			TCAgent.onEvent(adapter.context, "h_faxian_zuixin");
			intent = new Intent(adapter.context, ThemeDetailActivity.class);
			// The long id is narrowed to int, so the extra must be read as an int, and ids beyond
			// int range lose their high bits.
			intent.putExtra("channelId", (int) channel.getId());
			intent.putExtra("url", channel.getUrl());
		}
		adapter.context.startActivity(intent);
	}
	
}
