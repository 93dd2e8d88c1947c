/*
 * Generic list adapter base: subclasses supply a row layout id and a convert method, and getView
 * binds each row through CommonViewHolder before returning the holder's view.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evnelia.huapipi.original.utils.CollectionUtils;

import java.util.List;

/**
 * 列表基础adapter
 */

public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected LayoutInflater inflater;
	protected List<T> items;
	public Context context;
	protected final int layoutId;

	public BaseListAdapter(Context context, List<T> items, int layoutId) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.layoutId = layoutId;
	}

	/**
	 * Fills the holder's views for the item at position; called once per getView, after the holder
	 * has been obtained for this row.
	 */
	public abstract void convert(CommonViewHolder holder, T item, int position);

	@Override
	public int getCount() {
		// Reports 0 without touching items unless CollectionUtils.isNotEmpty accepts the list.
		return CollectionUtils.isNotEmpty(items) ? items.size() : 0;
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an item's id changes when items shift.
		return position;
	}

	private CommonViewHolder createHolder(int position, View convertView, ViewGroup parent) {
		return CommonViewHolder.get(context, convertView, parent, layoutId, position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonViewHolder holder = createHolder(position, convertView, parent);
		convert(holder, getItem(position), position);
		return holder.getConvertView();
	}
}
