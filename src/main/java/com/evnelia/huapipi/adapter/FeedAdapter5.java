/*
 * Binds a list of DynamicItems to feed rows and looks up each item's author in a uid-keyed map of
 * UserInfo2. getView inflates a row once and caches its child views in a FeedViewHolder3 stored in
 * the tag. On every call it shows either the talk text or a cover image, then a caption, and the
 * author's avatar and nickname. Tapping the avatar opens that author's works through
 * FeedOpusClickListener.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.model.WorkItem;
import com.evnelia.huapipi.feed.DynamicItem;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class FeedAdapter5 extends BaseAdapter {
	
	Context context;
	private List<DynamicItem> items;
	private Map<Integer, UserInfo2> users;
	
	public FeedAdapter5(Context context, List<DynamicItem>items, Map<Integer, UserInfo2> users) {
		this.context = context;
		this.items = items;
		this.users = users;
	}
	/**
	 * Sets a type badge as the background of iv for seven known ftypes; any other value leaves the
	 * background unchanged.
	 */
	public void ftype(ImageView iv,String ftype) {
		if(ftype.equals("text")){
			iv.setBackgroundResource(R.drawable.type_feed_text);
		}else if(ftype.equals("video")){
			iv.setBackgroundResource(R.drawable.type_feed_video);
		}else if(ftype.equals("album")){
			iv.setBackgroundResource(R.drawable.type_feed_album);
		}else if(ftype.equals("web")){
			iv.setBackgroundResource(R.drawable.type_feed_web);
		}else if(ftype.equals("tracing")){
			iv.setBackgroundResource(R.drawable.type_feed_tracing);
		}else if(ftype.equals("pic")){
			iv.setBackgroundResource(R.drawable.type_feed_pic);
		}else if(ftype.equals("talk")){
			iv.setBackgroundResource(R.drawable.type_feed_talk);
		}
	}
	
	@Override
	public int getCount() {
		return  CollectionUtils.isNotEmpty(items)? items.size():0;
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
		DynamicItem feed = items.get(position);
		UserInfo2 user = users.get(feed.getUid());
		FeedViewHolder3 holder;
		if (convertView == null) {
			holder = new FeedViewHolder3(this);
			// The title and cover share one size: two thirds of the screen wide and a third minus
			// 40 pixels high. For a 1080-pixel screen that is 720 by 320, and integer division
			// runs first, so 1000 gives 666 by 293. These params are applied only when a row is
			// inflated.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenConfig.screenSize.width / 3 *2,ScreenConfig.screenSize.width / 3 -40 );
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_feed3, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.nicknameView = (TextView)convertView.findViewById(R.id.fdd_txtviewName);
			holder.wordView = (TextView)convertView.findViewById(R.id.tvDesc);
			holder.coverView = (ImageView) convertView.findViewById(R.id.imgHead);
			holder.extraView = (TextView) convertView.findViewById(R.id.feed_viewcount);
			holder.avatarView = (ImageView)convertView.findViewById(R.id.feed_avatar);
			holder.tagLayout = (LinearLayout)convertView.findViewById(R.id.feed_tag);
			holder.iconView = (ImageView)convertView.findViewById(R.id.feed_ftype);
			holder.titleView.setLayoutParams(lp);
			holder.coverView.setLayoutParams(lp);
			convertView.setTag(holder);
		}else{
			holder = (FeedViewHolder3)convertView.getTag();
		}
		WorkItem content = feed.getContent();
		if(content == null){
			// A missing content is replaced with an empty WorkItem so the getters below can be
			// called.
			content = new WorkItem();
		}
		// Talk items hide the cover and show the word in the title view; every other type shows
		// the cover and hides the title.
		if(feed.getFtype().equals("talk")){
			holder.coverView.setVisibility(View.GONE);
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(content.getWord());
		}else{
			holder.coverView.setVisibility(View.VISIBLE);
			holder.titleView.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(
					urlString(content.getUrl()),
					holder.coverView,
					ImageOptions.plainPlaceholderOptions);
		}
		
		// Album items hide the avatar and use the album name as caption. Other items use the
		// recommendation word, falling back to an empty string so a recycled row does not keep old
		// text.
		if(StringUtils.equals("album",feed.getFtype())){
			holder.avatarView.setVisibility(View.GONE);
			holder.wordView.setText(content.getAlbumName());
		}else{
			holder.avatarView.setVisibility(View.VISIBLE);
			if (StringUtils.isNotBlank(content.getRcmdWord())){
				holder.wordView.setText(content.getRcmdWord());
			}else{
				holder.wordView.setText("");
			}
		}
		// Avatar and nickname are bound only when users has an entry for the feed's uid, and cleared otherwise.
		if(user != null){
			ImageLoader.getInstance().displayImage(user.getPortrait(), holder.avatarView, ImageOptions.roundedLargeOptions);
			holder.nicknameView.setText(user.getNickname());
		}else{
			ImageLoader.getInstance().cancelDisplayTask(holder.avatarView);
			holder.avatarView.setImageDrawable(null);
			holder.nicknameView.setText("");
		}
		// A new listener is set on each bind, so a recycled row opens the author of its current
		// item.
		holder.avatarView.setOnClickListener(new FeedOpusClickListener(this, feed));
		return convertView;
	}
	
	/**
	 * Returns the part before the first comma, or the whole string if there is none; for example,
	 * a.jpg,b.jpg gives a.jpg.
	 */
	public String urlString(String url) {
		return url.split(",")[0];
	}

}
