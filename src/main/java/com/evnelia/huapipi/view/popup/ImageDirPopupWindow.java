/*
 * Shows a list of picture folders in a PopupWindow built from a given content view and size. The
 * adapter fills each row from an AlbumBean. A tap looks up the folder at the same position in the
 * same list and passes it to the listener set with setOnImageDirSelected.
 */
package com.evnelia.huapipi.view.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.BaseListAdapter;
import com.evnelia.huapipi.adapter.CommonViewHolder;
import com.evnelia.huapipi.bean.AlbumBean;

import java.util.List;

/**
 * A drop-down listing the picture folders (contentView's R.id.id_list_dir): each row shows the
 * folder's first picture, name and picture count; choosing one tells the listener.
 */
public class ImageDirPopupWindow extends PopupWindow {

	private final List<AlbumBean> dirs;
	private OnImageDirSelectedListener listener;

	public ImageDirPopupWindow(int width, int height, List<AlbumBean> dirs, View contentView) {
		// Focusable, so the popup takes key and touch input while shown.
		super(contentView, width, height, true);
		this.dirs = dirs;
		// A transparent background; on older platforms PopupWindow closes on outside touches only
		// when a background is set.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		ListView listView = (ListView) contentView.findViewById(R.id.id_list_dir);
		listView.setAdapter(new BaseListAdapter<AlbumBean>(contentView.getContext(), dirs, R.layout.list_dir_item) {
			@Override
			public void convert(CommonViewHolder holder, AlbumBean dir, int position) {
				holder.setText(R.id.id_dir_item_name, dir.getName());
				// The count is followed by the measure word 张.
				holder.setText(R.id.id_dir_item_count, dir.getCount() + "张");
				holder.setImageByUrl(R.id.id_dir_item_image, dir.getFirstImagePath());
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Until a listener is set, taps do nothing.
				if (listener != null) {
					// Positions match because the adapter was built on this same list.
					listener.selected(ImageDirPopupWindow.this.dirs.get(position));
				}
			}
		});
	}

	public void setOnImageDirSelected(OnImageDirSelectedListener listener) {
		this.listener = listener;
	}
}
