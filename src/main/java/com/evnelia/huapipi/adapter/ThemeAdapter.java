/*
 * Lists themes from TagInfo items, each row showing a cover image and a title. getView inflates a
 * row once and keeps its views in a ThemeHolder tag. It then sets the name, loads the image
 * through the application's shared image loader and attaches a ThemeClickListener to the cover.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnelia.huapipi.service.background.HuapipiApplication;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.model.TagInfo;
import com.evnelia.huapipi.original.utils.CollectionUtils;

import java.util.List;

public class ThemeAdapter extends BaseAdapter{
	
	Context context;
	private List<TagInfo> items;
	
	public ThemeAdapter(Context context, List<TagInfo> items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return CollectionUtils.isNotEmpty(items)? items.size():0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		TagInfo theme = items.get(position);
		ThemeHolder holder;
		if (convertView == null) {
			holder = new ThemeHolder(this);
			// Inflating with a null parent means the layout params declared on the row's root in
			// XML are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_theme, null);
			holder.cover = (ImageView)convertView.findViewById(R.id.largeimg);
			holder.title = (TextView)convertView.findViewById(R.id.spectitle);
			convertView.setTag(holder);
		}else{
			holder = (ThemeHolder)convertView.getTag();
		}
		holder.title.setText(theme.getName());
		HuapipiApplication.imageLoader.displayImage(theme.getImg(), holder.cover, ImageOptions.roundedLargeOptions);
		// A new listener per bind keeps a recycled row's cover tied to the theme it now shows.
		holder.cover.setOnClickListener(new ThemeClickListener(this, theme));
		return convertView;
	}

}
