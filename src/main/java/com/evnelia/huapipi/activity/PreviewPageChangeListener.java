/*
 * Keeps PreViewPicActivity.position in step with the ViewPager's selected page. Scroll and
 * scroll-state events are ignored, so the value changes only once a page is selected.
 */
package com.evnelia.huapipi.activity;

import android.support.v4.view.ViewPager;

class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {
	final PreViewPicActivity activity;

	PreviewPageChangeListener(PreViewPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The page shown now.
		activity.position = position;
	}
}
