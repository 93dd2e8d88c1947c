/*
 * List adapter over the activity's floorChecked list; the row count and items come straight from
 * it, so changes there show after notifyDataSetChanged. ConfirmDeleteListener and
 * ItemClickListener move the selection through setSelectItem.
 */
package com.evnelia.huapipi.canves;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnelia.huapipi.R;

/**
 * Page list of the drawing board: one row per page of activity.floorChecked, numbered from 1.
 * selectItem is the row of the page that draws.
 */
class FloorAdapter extends BaseAdapter {

	private final BlankDrawnActivity activity;
	int selectItem = 0;

	FloorAdapter(BlankDrawnActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.floorChecked.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.floorChecked.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: a new row is inflated only when none is offered, and its text view is
		// kept in the tag to skip later lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_floor_page, parent, false);
			holder.pageText = (TextView) convertView.findViewById(R.id.floor_page_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.pageText.setText(String.valueOf(position + 1));
		// Only the selected row is marked; with three pages and the second drawing, the rows read
		// 1, 2, 3 and row 2 is selected.
		convertView.setSelected(position == selectItem);
		return convertView;
	}

	/**
	 * Does not redraw by itself. Call notifyDataSetChanged afterwards.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	static class ViewHolder {
		TextView pageText;
	}
}
