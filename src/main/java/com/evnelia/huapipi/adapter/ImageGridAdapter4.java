/*
 * Supplies square image cells for a feed's picture grid, one per url, with images loaded through
 * ImageLoader. The cell size is derived from the screen width when a cell view is first inflated.
 * Each cell caches its ImageView in an ImageGridHolder3 tag.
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
import com.evnelia.huapipi.util.AppUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

class ImageGridAdapter4 extends BaseAdapter {

	final FeedAdapter7 feedAdapter;
	private Context context;
	private String[] urls;
	private int size;

	public ImageGridAdapter4(FeedAdapter7 feedAdapter, Context context, String[] urls, int size) {
		this.feedAdapter = feedAdapter;
		this.context = context;
		this.urls = urls;
		this.size = size;
	}

	@Override
	public int getCount() {
		// A null or empty array gives no cells.
		return urls != null && urls.length != 0 ? urls.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return urls[position];
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageGridHolder3 holder = null;
		if (convertView == null) {
			holder = new ImageGridHolder3(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.image_gridview_item, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_feed);
			// Sizing runs only on inflation, so recycled cells keep their layout params. allSize
			// is split into three columns by integer division: a 1080 px screen where dip2Pix(107,
			// context) returns 321 gives 759 and cells of 253 px, plus the converted 2 dp margins
			// left and right.
			int padding = AppUtil.dip2Pix(2, context);
			int allSize = ScreenConfig.screenSize.width
					- AppUtil.dip2Pix(107, context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					allSize / 3, allSize / 3);
			params.setMargins(padding, 0, padding, 0);
			holder.image.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (ImageGridHolder3) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(urls[position], holder.image,
				ImageOptions.plainPlaceholderOptions);
		return convertView;
	}

}
