/*
 * Lists attachment names, one per row. A recycled row keeps its TagHolder in the view tag, so only
 * the text is rebound. setList swaps the backing list without redrawing.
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
import com.evnelia.huapipi.original.utils.CollectionUtils;

import java.util.List;

public class TagListAdapter extends BaseAdapter{
	
	private List<Attachment> items;
	private Context context;
	private LayoutInflater inflater;

	public TagListAdapter(Context context,List<Attachment> items){
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null or empty list gives zero rows.
		return CollectionUtils.isNotEmpty(items)?items.size():0;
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
	public View getView(int position, View view, ViewGroup parent) {
		TagHolder holder;
		if(view == null){
			view = inflater.inflate(R.layout.tag_item, null);
			holder = new TagHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.name_view);
			view.setTag(holder);
		}else {
			holder = (TagHolder) view.getTag();
		}
		// Data is bound after the holder branch, so recycled rows are overwritten on every call.
		Attachment info = items.get(position);
		holder.nameView.setText(info.getName());
		return view;
	}

	/**
	 * Only the reference changes, so the caller must call notifyDataSetChanged before the list
	 * redraws.
	 */
	public void setList(List<Attachment> items){
		this.items = items;
	}
}
