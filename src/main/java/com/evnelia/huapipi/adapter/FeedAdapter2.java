/*
 * Binds Dynamic feed items to list rows showing a type icon, a cover image and a title. getView
 * inflates feed_cell2 only when no recycled view is given and caches its views in a FeedHolder
 * stored as the view tag. On each bind it sets the icon through ftype, loads or clears the cover
 * through the application's shared image loader, and picks the title text by type. setList only
 * swaps the backing list reference.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.service.background.HuapipiApplication;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.feed.model.Dynamic;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FeedAdapter2 extends BaseAdapter{
	
	private Context context;
	/**
	 * Taken from HuapipiApplication when the adapter is built, so every row uses the same loader.
	 */
	private ImageLoader imageLoader = HuapipiApplication.imageLoader;
	private List<Dynamic> items; 
	public FeedAdapter2(Context context,List<Dynamic> items) {
		this.context = context;
		this.items = items;
	}
	
	// sets the icon for the feed item's content type
	public void ftype(ImageView typeIcon,String ftype){
		// An ftype matching none of these branches leaves the background unchanged, so a recycled
		// row keeps its earlier icon.
		if(ftype.equals("text")){
			typeIcon.setBackgroundResource(R.drawable.icon_format_wen);
		}else if(ftype.equals("video")){
			typeIcon.setBackgroundResource(R.drawable.icon_format_video);
		}else if(ftype.equals("album")){
			typeIcon.setBackgroundResource(R.drawable.icon_format_album);
		}else if(ftype.equals("web")){
			typeIcon.setBackgroundResource(R.drawable.icon_format_web);
		}else if(ftype.equals("tracing")){
			typeIcon.setBackgroundResource(R.drawable.icon_format_trace);
		}else if(ftype.equals("pic")){
			typeIcon.setBackgroundResource(R.drawable.icon_format_photo);
		}else if(ftype.equals("talk")){
			typeIcon.setBackgroundResource(R.drawable.icon_format_talk);
		}
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return this.items != null? this.items.size(): 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Dynamic item = items.get(position);
		FeedHolder holder = null;

		if (convertView == null) {
			holder = new FeedHolder(this);
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.feed_cell2, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.subhead);
			holder.albumNameView = (TextView) convertView.findViewById(R.id.albumName);
			holder.cover = (ImageView) convertView.findViewById(R.id.cover);
			holder.badge = (ImageView) convertView.findViewById(R.id.badge);
			holder.layout = (RelativeLayout)convertView.findViewById(R.id.layout_img);
			// Integer division runs first: for a width of 1080, 1080/7 is 154, times 3 is 462,
			// minus 40 gives a 422 px high cover.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenConfig.screenSize.width,ScreenConfig.screenSize.width/7*3-40);
			holder.cover.setLayoutParams(params);
			holder.typeIcon = (ImageView)convertView.findViewById(R.id.typeIcon);
			convertView.setTag(holder);
		}else{
			holder = (FeedHolder) convertView.getTag();
		}
		
		// ftype must be non-null, since ftype() calls equals on it.
		ftype(holder.typeIcon, item.getFtype());
		
		// With null content nothing below runs, so a recycled row keeps the previous item's cover
		// and title.
		if (item.getContent() != null) {
			// A blank URL skips loading and clears the ImageView.
			if(StringUtils.isNotBlank(item.getContent().getUrl())){
				imageLoader.displayImage(item.getContent().getUrl(),holder.cover, ImageOptions.plainPlaceholderOptions);
			}else{
				// Cancelling the pending load stops an earlier item's image from landing on this
				// recycled row after it is cleared.
				imageLoader.cancelDisplayTask(holder.cover);
				holder.cover.setImageDrawable(null);
			}
			
			// Album rows show the album name plus any subhead with no separator; every other type
			// shows the title only.
			if (item.getFtype().equals("album")) {
				if(StringUtils.isNotBlank(item.getContent().getSubhead())){
					holder.titleView.setText(item.getContent().getAlbumName()+ item.getContent().getSubhead());
				}else{
					holder.titleView.setText(item.getContent().getAlbumName());
				}
				
			} else {
				holder.titleView.setText(item.getContent().getTitle());
			}
		}
		return convertView;
	}

	/**
	 * Only replaces the reference; the list shows the new items once the adapter is notified.
	 */
	public void setList(List<Dynamic> items) {
		this.items = items;
		
	}

	

	
}
