/*
 * Lists join requests with one row per JoinRequest. Each row shows a title built from role and
 * name, the relative creation time, a message chosen by accept type, an avatar and a status badge.
 * Row views are inflated once and reused through a RequestViewHolder tag.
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
import com.evnelia.huapipi.model.JoinRequest;
import com.evnelia.huapipi.util.RelativeTimeFormatter;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PaperRequestAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	
	private List<JoinRequest> items;
	
	public PaperRequestAdapter( Context context, List<JoinRequest> items) {
		this.items=items;
		this.context=context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives an empty list view.
		return  items!=null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the JoinRequest.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		JoinRequest item=items.get(position);
		RequestViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_letter_item, null);
			holder = new RequestViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.search_letter_item_title);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.search_letter_item_time);
			holder.descView = (TextView) convertView
					.findViewById(R.id.search_letter_item_desc);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.search_letter_item_avatar);
			holder.statusView= (TextView) convertView
					.findViewById(R.id.search_letter_item_status);

			convertView.setTag(holder);
		} else {
			holder = (RequestViewHolder) convertView.getTag();
		}
		// A missing or empty role or name falls back to a fixed title. Otherwise the title reads
		// role-name, so role A and name B give "A-B".
		if(item.getRole()==null || item.getName()==null||
				item.getName().equals("")||item.getRole().equals("")) holder.titleView.setText("一个逗比"); //userName
		else holder.titleView.setText(item.getRole()+"-"+item.getName()); //userName
		
		holder.timeView.setText(RelativeTimeFormatter.displayFormat(item.getCreateTime()));
		// An accept type of 0 shows the incoming-note text; any other value shows the accepted
		// text.
		if(item.getAcceptType()==0)holder.descView.setText("给你发来小纸条，打滚求面圣求戳");
		else holder.descView.setText("同意了你的请求，快来看看TA的真身呀");
		// With a portrait URL the image is loaded. Without one, the image is cleared and a default
		// background is chosen by sex: 1 gives male, any other value female.
		if(StringUtils.isNotBlank(item.getPortrait()))
		HuapipiApplication.imageLoader.displayImage(item.getPortrait(), holder.avatarView, ImageOptions.roundedAltOptions);
		else
		{
			holder.avatarView.setImageDrawable(null);
			if(item.getSex()==1)holder.avatarView.setBackgroundResource(R.drawable.male_default);
			else holder.avatarView.setBackgroundResource(R.drawable.female_default);
		}
		
		// A handle status of 0 shows the waiting badge; any other value shows the done badge.
		if(item.getHandleStatus()==0) holder.statusView.setBackgroundResource(R.drawable.request_wait);
		else holder.statusView.setBackgroundResource(R.drawable.request_done);
		return convertView;
	}
	
}
