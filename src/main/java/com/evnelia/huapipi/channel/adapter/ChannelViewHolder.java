/*
 * Caches one channel row's child views, so ChannelAdapter looks them up once per inflated row and
 * reuses them from the view tag.
 */
package com.evnelia.huapipi.channel.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ChannelViewHolder{
	RelativeLayout header;
	ImageView avatar;
	TextView nameText;
	TextView fansText;
	GridView gridView;
	ImageView statusIcon;
	LinearLayout container;
	final ChannelAdapter adapter;
	ChannelViewHolder(ChannelAdapter adapter){
		this.adapter=adapter;
	}
}
