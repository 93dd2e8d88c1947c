/*
 * Adapter for a list of channels. Each row shows the channel's name, follower count, status badge,
 * round avatar and a grid of its items drawn by DynamicItemAdapter. Tapping the row or any grid
 * cell starts ThemeDetailActivity through the ThemeActivity passed in. The list can be replaced
 * with setList. urlstring is shared with the grid adapter to take the first of several
 * comma-separated image URLs.
 */
package com.evnelia.huapipi.channel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.ThemeActivity;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.feed.DynamicItem;
import com.evnelia.huapipi.feed.FeedEntry;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ChannelAdapter extends BaseAdapter{
	Context context;
	private List<FeedEntry> channels;
    ThemeActivity activity;
	
    /**
     * channels may be null, in which case getCount reports 0. The activity is used to start detail
     * screens for a result.
     */
    public ChannelAdapter(ThemeActivity activity,List<FeedEntry> channels,Context context){
    	this.channels=channels;
    	this.context=context;
    	this.activity=activity;
    }
    
	@Override
	public int getCount() {
		return channels != null ? channels.size():0;
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Always 0, so item ids do not tell rows apart.
		return 0;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChannelViewHolder holder;
		// Only new rows are inflated and have their child views cached in a holder; recycled rows
		// take the holder from the tag.
		if (convertView == null) {
			holder = new ChannelViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.channel_title_item_layout, null);
			holder.header = (RelativeLayout) convertView.findViewById(R.id.item_header);
			holder.gridView = (GridView) convertView.findViewById(R.id.item_gridview);
			holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
			holder.fansText = (TextView) convertView.findViewById(R.id.fans_text);
			holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
			holder.container = (LinearLayout) convertView.findViewById(R.id.item_container);
			convertView.setTag(holder);
		} else{
			holder = (ChannelViewHolder) convertView.getTag();
		}
		FeedEntry channel = channels.get(position);
		// A null entry is drawn as an empty FeedEntry instead of failing.
		if (channel == null)
			channel = new FeedEntry();
		int status = channel.getStatus();
		// Status 1, 2 and 3 show the new, hot and fire badges. Any other value hides the badge, so
		// a recycled row does not keep the previous one.
		if(status == 1){
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.statusIcon.setImageResource(R.drawable.channel_tips_new);
		}else if(status == 2){
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.statusIcon.setImageResource(R.drawable.channel_tips_hot);
		}else if(status == 3){
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.statusIcon.setImageResource(R.drawable.channel_tips_fire);
		}else {
			holder.statusIcon.setVisibility(View.GONE);
		}
		holder.nameText.setText(channel.getChannelName());
		holder.fansText.setText(channel.getFans()+"人关注");
		//动态列表
		if(CollectionUtils.isNotEmpty(channel.getDynamicList())){
			holder.gridView.setVisibility(View.VISIBLE);
			holder.gridView.setAdapter(new DynamicItemAdapter(this, context, channel.getDynamicList(),R.layout.channel_content_item_layout));
		}else{
			holder.gridView.setVisibility(View.GONE);
		}
		//频道头像
       ImageLoader.getInstance().displayImage(channel.getUrl(), holder.avatar,ImageOptions.roundedLargeOptions);
		int isGroup = channel.getIsGroup();
		int id = channel.getId();
		// Listeners are replaced on each bind so they carry this row's channel id and position,
		// not those of the row the view was recycled from.
		holder.container.setOnClickListener(new ChannelClickListener(this, id, position, isGroup));
		holder.gridView.setOnItemClickListener(new ChannelItemClickListener(this, id, position, isGroup));
		return convertView;
	}
	
	/**
	 * Only swaps the list reference; notifyDataSetChanged is not called here.
	 */
	public void setList(List<FeedEntry> feedEntries){
		this.channels=feedEntries;
	}
    /**
     * Collects the first URL of each item whose content URL is not blank; "a.jpg,b.jpg" yields
     * "a.jpg". Blank entries are skipped, so the result can be shorter than the list.
     */
    public List<String> urlString(List<DynamicItem> list){
    	List<String> urls = new ArrayList<String>();
    	for(int i=0;i<list.size();i++){
    		if(StringUtils.isNotBlank(list.get(i).getContent().getUrl())){
    		  String uri = urlstring(list.get(i).getContent().getUrl());
    		  urls.add(uri);
    		}
    	}
    	return urls;
    }
    
    /**
     * Returns the text before the first comma, or the whole string when it has no comma.
     */
    public String urlstring(String s){
        String[] str = s.split(",");
        String string = str[0];
    	return string;
    }
	
}
