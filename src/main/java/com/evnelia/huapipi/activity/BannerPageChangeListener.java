/*
 * Passes each newly selected banner page index to ThemeDetailActivity.updateIndicator; drags and
 * scroll offsets are ignored, so the indicator follows selection only.
 */
package com.evnelia.huapipi.activity;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
	final ThemeDetailActivity activity;

	BannerPageChangeListener(ThemeDetailActivity activity) {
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
		activity.updateIndicator(position);
	}
}
