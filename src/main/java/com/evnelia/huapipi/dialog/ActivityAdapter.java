/*
 * Gives the activity grid one ImageView per CategoryItem and reuses recycled views; Universal
 * Image Loader fetches each picture asynchronously. The list is held by reference, so
 * SendContentDialog's activities and this adapter see the same rows.
 */
package com.evnelia.huapipi.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.model.CategoryItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid of activity pictures in SendContentDialog, one picUrl image per activity.
 */
class ActivityAdapter extends BaseAdapter {
	private final Context context;
	private final List<CategoryItem> items;

	ActivityAdapter(Context context, List<CategoryItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows nothing instead of failing.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids move when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any convertView was made by this adapter, so the cast holds; only new views need
		// setAdjustViewBounds.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setAdjustViewBounds(true);
		}
		// The image is rebound on every call, because a recycled view still holds the picture of
		// its previous row.
		ImageLoader.getInstance().displayImage(items.get(position).getPicUrl(), imageView,
				ImageOptions.plainPlaceholderOptions);
		return imageView;
	}
}
