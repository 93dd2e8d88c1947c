/*
 * Shows a list of attachments, one text row per attachment with its content string. getView
 * inflates item_content once per new row and caches its text view in a ContentViewHolder stored as
 * the row's tag, so recycled rows skip the view lookup.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.model.api.GroupData.Attachment;

import java.util.List;

public class ContentListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	@SuppressWarnings("unused")
	private Context context;
	private List<Attachment> contents;


	public ContentListAdapter(Context context,List<Attachment> contents) {
		this.contents = contents;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked for a position in it.
		return contents != null ? contents.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the attachment; callers needing the Attachment
		// must index contents themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContentViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_content, null);
			viewHolder = new ContentViewHolder(this);
			viewHolder.contentView = (TextView)convertView.findViewById(R.id.contentTextView);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row always carries the holder set when it was first inflated.
			viewHolder = (ContentViewHolder) convertView.getTag();
		}
		viewHolder.contentView.setText(contents.get(position).getContent());
		return convertView;
	}
	

}
