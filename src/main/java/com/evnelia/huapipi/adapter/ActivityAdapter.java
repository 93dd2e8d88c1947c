/*
 * Binds a list of Dynamic records to list rows, each showing a cover image one third of the screen
 * width high plus a status label. getView inflates activity_cell only when no recycled view is
 * given and caches its views in an ActivityHolder stored as the view tag. Every bind sets the
 * label text, loads the cover URL and attaches a new ActivityItemClickListener, which reads this
 * adapter's context to open the screen for that item. setList swaps the backing list reference
 * without triggering a redraw.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.feed.model.Dynamic;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ActivityAdapter extends BaseAdapter{
	/**
	 * Left package-private so ActivityItemClickListener can start activities from this context.
	 */
	Context context;
	private List<Dynamic> items; 
	/**
	 * Id of the one item that gets the past-activity label; getView compares it with each item's
	 * id.
	 */
	private long pastActivityId;
	private int selectedIndex = 0;
	private int lastSelectedIndex = 0;
	
	public ActivityAdapter(Context context,List<Dynamic> items,long pastActivityId){
		this.context=context;
		this.items = items;
		this.pastActivityId = pastActivityId;
		
	}

	@Override
	public int getCount() {
		 // A null list counts as zero rows.
		 return this.items != null? this.items.size(): 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Dynamic at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Dynamic item = items.get(position);
		ActivityHolder holder = null;
		if(convertView == null){
			holder = new ActivityHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated with no parent, so the cover's size comes from the params set below rather
			// than the XML root.
			convertView = inflater.inflate(R.layout.activity_cell, null);
			
			// For a screen 1080 px wide this gives a 1080 x 360 px cover.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenConfig.screenSize.width,ScreenConfig.screenSize.width/3);
			holder.cover = (ImageView)convertView.findViewById(R.id.activity_cover);
			holder.badge = (ImageView)convertView.findViewById(R.id.activity_badge);
			holder.title =  (TextView)convertView.findViewById(R.id.activity_title);
			holder.subtitle = (TextView)convertView.findViewById(R.id.subtitle);
			holder.statusLabel = (TextView)convertView.findViewById(R.id.status_label);
			holder.cover.setLayoutParams(params);
			
			// The tag carries the holder, so a recycled view skips the findViewById lookups.
			convertView.setTag(holder);
		}else{
			holder =(ActivityHolder)convertView.getTag();
			
		}
		
		// Subhead is appended with no separator, so "Title" and "Sub" become "TitleSub".
		if(StringUtils.isNotBlank(item.getContent().getSubhead())){
			holder.title.setText(item.getContent().getTitle()+item.getContent().getSubhead());
		}else{
			holder.title.setText(item.getContent().getTitle());
		}
		
		
		// Reset on every bind, so a recycled row never shows the badge.
		holder.badge.setVisibility(View.GONE);
		
		// only the first item can be labelled as the running activity
		if(item.getStatus()==1 && item.getId() == items.get(0).getId()){
			holder.statusLabel.setVisibility(View.VISIBLE);
			holder.statusLabel.setText("正在进行的活动");
		}else{
			// Reached by every item that is not a running first item; setting GONE below also
			// clears a label left on a recycled row.
			if(pastActivityId == item.getId()){
				holder.statusLabel.setVisibility(View.VISIBLE);
				holder.statusLabel.setText("往期活动");
			}else{
				holder.statusLabel.setVisibility(View.GONE);
			}
		}
		
		// Each bind requests the current item's URL, so a recycled cover is reloaded for its new
		// item.
		ImageLoader.getInstance().displayImage(item.getContent().getUrl(), holder.cover, ImageOptions.plainPlaceholderOptions);
		
		// Both text views are hidden after their text is set, leaving only the cover and status
		// label visible.
		holder.subtitle.setVisibility(View.GONE);
		holder.title.setVisibility(View.GONE);
		// A new listener per bind captures this row's item, so tapping a recycled cover opens the
		// item now shown.
		holder.cover.setOnClickListener(new ActivityItemClickListener(this, item));
		
		return convertView;
	}
	/**
	 * Only replaces the reference; the list shows the new items once the adapter is notified.
	 */
	public void setList(List<Dynamic> items) {
		this.items = items;
	}
}
