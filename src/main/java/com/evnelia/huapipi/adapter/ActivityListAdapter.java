/*
 * Shows at most two module entries as tappable labels. getView keeps a ChannelHolder in each row's
 * tag, so a recycled row skips the label lookup. The first row gets the left background and the
 * second the right. Each label gets a ChannelClickListener2 built from this adapter and the row's
 * ModuleInfo, and that listener reads the context field to open the next screen.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.model.ModuleInfo;
import com.evnelia.huapipi.original.utils.CollectionUtils;

import java.util.List;

public class ActivityListAdapter extends BaseAdapter{

	
	/**
	 * Package-private so ChannelClickListener2 can read it to log events and start activities.
	 */
	Context context;
	private List<ModuleInfo> items;
	
	public ActivityListAdapter(Context context,List<ModuleInfo> items){
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// At most two rows whenever the list is non-empty, and never more rows than the list holds.
		return CollectionUtils.isNotEmpty(items)?Math.min(items.size(), 2):0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ChannelHolder holder;
		// Safe to index directly because getCount never reports more rows than the list holds.
		ModuleInfo info = items.get(position);
		if(view == null){
			holder = new ChannelHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.activity_item, null);
			holder.nameView = (TextView) view.findViewById(R.id.name_text);
			view.setTag(holder);
		}else {
			holder = (ChannelHolder) view.getTag();
		}
		
		// With at most two rows, position 0 is the left segment and position 1 the right.
		if(position == 0){
			holder.nameView.setBackgroundResource(R.drawable.channel_bg_left);
		}else {
			holder.nameView.setBackgroundResource(R.drawable.channel_bg_right);
		}
		// String.valueOf turns a null name into the text "null" instead of throwing.
		holder.nameView.setText(new StringBuilder(String.valueOf(info.getName())).toString());
		// A fresh listener is attached on every bind, so a recycled label always opens its current
		// row's module.
		holder.nameView.setOnClickListener(new ChannelClickListener2(this, info));
		return view;
	}
	
}
