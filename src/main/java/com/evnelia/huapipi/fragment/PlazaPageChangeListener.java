/*
 * Only onPageSelected acts; the scroll callbacks do nothing.
 */
package com.evnelia.huapipi.fragment;

import android.support.v4.view.ViewPager;

/**
 * Banner pager of PlazaFragment: the dot of the selected banner lights up. The position is taken
 * modulo the banner count, as the adapter does in loop mode.
 */
class PlazaPageChangeListener implements ViewPager.OnPageChangeListener {
	final PlazaFragment fragment;

	PlazaPageChangeListener(PlazaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		// The guard skips the modulo when the list is empty, which would divide by zero. With 4
		// banners, page 10 lights dot 2.
		if (fragment.bannerList != null && !fragment.bannerList.isEmpty()) {
			fragment.selectDot(position % fragment.bannerList.size());
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
