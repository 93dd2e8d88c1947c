/*
 * Supplies a grid of images from an array of URLs, each cell a square sized so three fit across
 * the screen. getView inflates image_grid_cell2 only when no recycled view is given, sizes its
 * image and keeps it in an ImageGridHolder2 tag. Every bind loads the URL at that position through
 * the shared ImageLoader.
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

public class ImageGridAdapter2 extends BaseAdapter{

	private Context context;
	private String[] imageUrls;

	/**
	 * Leaves context and URLs null; getCount then reports zero rows.
	 */
	public ImageGridAdapter2() {
	}
	
	public ImageGridAdapter2(Context context, String[] imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
	}
	
	

	@Override
	public int getCount() {
		// Both a null and an empty array give zero rows.
		if (this.imageUrls == null || this.imageUrls.length == 0)
			return 0;
		return imageUrls.length;
	}

	@Override
	public Object getItem(int position) {
		return imageUrls[position];
	}

	@Override
	public long getItemId(int position) {
		// Every cell reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageGridHolder2 holder = null;

		if (convertView == null) {
			holder = new ImageGridHolder2(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.image_grid_cell2, null);
			
			holder.image = (ImageView)convertView.findViewById(R.id.img);
			
			int padding1 = 3;
			// A 24 dp total is taken off the screen width before dividing into three cells.
			int padding2 = 48 / 2;
			int space = AppUtil.dip2Pix(padding1, context);
			int space2 = AppUtil.dip2Pix(padding2, context);
			
			// three square cells per row
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((ScreenConfig.screenSize.width-space2)/3, (ScreenConfig.screenSize.width-space2)/3);
			// Horizontal margins only, space on each side of the image, none above or below.
			params.setMargins(space, 0, space, 0);
			holder.image.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (ImageGridHolder2) convertView.getTag();
		}

		// Each bind requests the URL for this position, so a recycled cell is reloaded with its
		// new image.
		ImageLoader.getInstance().displayImage(imageUrls[position],holder.image, ImageOptions.plainPlaceholderOptions);

		return convertView;
	}

}
