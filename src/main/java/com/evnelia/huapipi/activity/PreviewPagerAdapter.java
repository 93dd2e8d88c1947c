package com.evnelia.huapipi.activity;

import android.view.View;
import android.view.ViewGroup;

import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.view.TouchImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class PreviewPagerAdapter extends android.support.v4.view.PagerAdapter {

	private List<String> imagePaths;
	final PreViewPicActivity activity;

	public PreviewPagerAdapter(PreViewPicActivity previewPicActivity,
			List<String> images) {
		activity = previewPicActivity;
		this.imagePaths = images;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem returned, because isViewFromObject compares
		// by identity.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return imagePaths.size();
	}

	/**
	 * Number of getItemPosition calls that still return POSITION_NONE; notifyDataSetChanged raises
	 * it for the duration of its super call and clears it afterwards.
	 */
	private int skipCount = 0;

	// After a data change, report every page as gone so the pager rebuilds them
	@Override
	public int getItemPosition(Object object) {
		if (skipCount > 0) {
			skipCount--;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		final TouchImageView touchImageView = new TouchImageView(
				container.getContext());
		ImageLoader.getInstance().displayImage("file://" + imagePaths.get(position),touchImageView, ImageOptions.plainPlaceholderOptions);
		container.addView(touchImageView);

		// Registers the view with the pager at this position. Dismissing from the image closes the
		// activity.
		activity.pager.setObjectForPosition(touchImageView, position);
		touchImageView.setIvDismiss(new PreviewDismissListener(this));
		return touchImageView;

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void notifyDataSetChanged() {
		// Set before the super call, because that call asks getItemPosition about the pages the
		// pager holds.
		skipCount = Integer.MAX_VALUE;
		super.notifyDataSetChanged();
		skipCount = 0;
	}

}
