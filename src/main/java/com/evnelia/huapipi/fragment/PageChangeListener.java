/*
 * Only onPageSelected acts; the scroll callbacks do nothing.
 */
package com.evnelia.huapipi.fragment;

import android.support.v4.view.ViewPager;

/**
 * Banner pager of DynamicBasicFragment: the dot of the selected banner lights up. The position is
 * taken modulo the banner count, as the adapter does in loop mode.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final DynamicBasicFragment fragment;

	PageChangeListener(DynamicBasicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		// The guard avoids a modulo by zero on an empty list. With 3 banners, page 7 lights dot 1.
		if (fragment.banners != null && !fragment.banners.isEmpty()) {
			fragment.selectDot(position % fragment.banners.size());
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
