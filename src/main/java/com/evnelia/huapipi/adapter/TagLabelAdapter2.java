/*
 * Supplies label chips for a feed row's TagFlowLayout. Each label string becomes a tag_item
 * TextView inflated against the holder's label flow without being attached, so it takes that
 * parent's layout params.
 */
package com.evnelia.huapipi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.view.tag.FlowLayout;
import com.evnelia.huapipi.view.tag.TagAdapter;

import java.util.List;

class TagLabelAdapter2 extends TagAdapter<String> {
final FeedAdapter6 adapter;

	private final ViewHolder3 holder;

	TagLabelAdapter2(FeedAdapter6 feedAdapter, List data, ViewHolder3 cast) {
		super(data);
		this.adapter = feedAdapter;
		holder = cast;
	}

	@Override
	public View getView(FlowLayout parent, int position, String s) {
		TextView tv = (TextView) LayoutInflater.from(adapter.context).inflate(R.layout.tag_item, holder.labelFlow, false);
		tv.setText(s);
		return tv;
	}
}
