/*
 * Shows a grid of user portraits for a list of user ids, resolving each id through a map of
 * UserInfo2. When total exceeds the limit of ten, the tenth cell shows a badge instead of a
 * portrait.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class PortraitGridAdapter extends BaseAdapter {
	private Context context;
	private List<Integer> ids;
	private final int limit = 10;
	private Map<Integer, UserInfo2> portraits;
	/**
	 * Compared with limit to decide whether the tenth cell shows the badge; it does not change
	 * getCount.
	 */
	private int total;
	
	public PortraitGridAdapter(Context context,
			List<Integer> ids,
			Map<Integer, UserInfo2> portraits, int total) {
		this.context = context;
		this.ids = ids;
		this.total = total;
		this.portraits = portraits;
	}
	
	
	@Override
	public int getCount() {
		return CollectionUtils.isNotEmpty(ids) ? ids.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return ids.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PortraitHolder holder;
		if(convertView == null){
			holder = new PortraitHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_portrait, null);
			holder.thumb = (ImageView)convertView.findViewById(R.id.glimg_thumb);
			holder.badge = (ImageView)convertView.findViewById(R.id.glimg_badge);
			convertView.setTag(holder);
		}else{
			holder = (PortraitHolder)convertView.getTag();
		}
		UserInfo2 user = portraits.get(ids.get(position));
		// An unknown id gets an empty UserInfo2 so getPortrait can still be called.
		if(user == null){
			user = new UserInfo2();
		}

		if(position < limit){
			// For example, with total 25, cells 0 to 8 show portraits and cell 9 shows the badge;
			// with total 10, all ten cells show portraits.
			if(total > limit && position == limit - 1){
				holder.thumb.setVisibility(View.GONE);
				holder.badge.setVisibility(View.VISIBLE);
			}else{
				holder.thumb.setVisibility(View.VISIBLE);
				holder.badge.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(user.getPortrait(), holder.thumb, ImageOptions.roundedLargeOptions);
			}
		}
		return convertView;
	}
	
	
	/**
	 * Replaces the id list only; the grid redraws after notifyDataSetChanged is called.
	 */
	public void setList(List<Integer> ids){
		this.ids = ids;
	}

}
