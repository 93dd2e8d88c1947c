/*
 * List adapter that fills each theme row from a ChannelInfo: an icon loaded from its URL, the
 * channel name, and a fan-count label. BaseListAdapter supplies the view holder and calls convert
 * once for each position.
 */
package com.evnelia.huapipi.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.BaseListAdapter;
import com.evnelia.huapipi.adapter.CommonViewHolder;
import com.evnelia.huapipi.model.ChannelInfo;

import java.util.List;

class AllThemeAdapter extends BaseListAdapter<ChannelInfo>{
	
	final AllThemeActivity activity;

	public AllThemeAdapter(AllThemeActivity activity,Context context, List<ChannelInfo> data,int resId) {
		super(context, data, resId);
		this.activity = activity;
	}


	public void convert(CommonViewHolder holder, ChannelInfo item,
			int position) {
		// A null item is swapped for an empty ChannelInfo, so the row still binds without a null
		// check on every getter.
		ChannelInfo info = item;
		if (null == info) {
			info = new ChannelInfo();
		}
		holder.setImageByUrlInternet(R.id.group_item_icon, info.getUrl());
		holder.setText(R.id.group_item_channelname, info.getChannelName());
		TextView countLabel = (TextView) holder.getView(R.id.group_item_count_label);
		// The label is made visible on each bind rather than left to the layout's default.
		countLabel.setVisibility(View.VISIBLE);
		holder.setText(R.id.group_item_count_label, "关注数： " + info.getFans());
	}
}
