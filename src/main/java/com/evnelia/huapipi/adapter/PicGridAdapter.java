/*
 * Shows an array of image URLs as square grid cells. The array is held as given, getItem returns
 * the URL and getItemId returns the position.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.service.background.HuapipiApplication;
import com.evnelia.huapipi.util.AppUtil;

/**
 * The pictures of one post, one square cell per URL, three cells per row.
 */
class PicGridAdapter extends BaseAdapter {

	private Context context;
	private String[] urls;

	PicGridAdapter(Context context, String[] urls) {
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		// A null array (blank url) gives zero cells.
		return urls != null ? urls.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return urls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The cell size is set once, at inflation, because every cell of this adapter has the same
		// size; the ViewHolder keeps the sized ImageView.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.image_gridview_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_feed);
			// Same cell size as the other feed picture grid: a third of the screen width less the
			// row's side space, with 2dp margins.
			int padding = AppUtil.dip2Pix(2, context);
			// Example: on a 1080-pixel screen, if dip2Pix(107) is 321 then allSize is 759 and each
			// side is 759 / 3 = 253 pixels. The 2dp side margins come on top of that.
			int allSize = ScreenConfig.screenSize.width - AppUtil.dip2Pix(107, context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allSize / 3, allSize / 3);
			params.setMargins(padding, 0, padding, 0);
			holder.image.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			// A recycled cell keeps its holder and its size; only the picture is replaced.
			holder = (ViewHolder) convertView.getTag();
		}
		// Every cell loads through the shared HuapipiApplication.imageLoader with the same
		// options.
		HuapipiApplication.imageLoader.displayImage(urls[position], holder.image,
				ImageOptions.plainPlaceholderOptions);
		return convertView;
	}

	/**
	 * Being static, the holder keeps no reference to an adapter instance.
	 */
	static class ViewHolder {
		ImageView image;
	}
}
