package com.evnelia.huapipi.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.evnelia.huapipi.R;

/**
 * Keeps tab colors, icons and page activity in step with the ViewPager.
 */
class HomePageChangeListener implements OnPageChangeListener {

	HomePageChangeListener(HomeFragment homeFragment) {
		this.fragment = homeFragment;
	}

	final HomeFragment fragment;

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Both tabs go black first, then only the selected one gets the title color.
		fragment.resetTabColors();
		switch (position) {
		case 0:
			fragment.squareTab
					.setTextColor(fragment.getResources().getColor(
							R.color.text_color_title));
			fragment.squareIcon.setVisibility(View.VISIBLE);
			fragment.friendIcon.setVisibility(View.GONE);
			// The page being left is deactivated before the new one is activated.
			fragment.friendFragment.statusChange(false);
			fragment.squareFragment.statusChange(true);
			break;
		case 1:
			fragment.friendTab
					.setTextColor(fragment.getResources().getColor(
							R.color.text_color_title));
			fragment.squareIcon.setVisibility(View.GONE);
			fragment.friendIcon.setVisibility(View.VISIBLE);
			fragment.squareFragment.statusChange(false);
			fragment.friendFragment.statusChange(true);
			break;
		}
	}
}
