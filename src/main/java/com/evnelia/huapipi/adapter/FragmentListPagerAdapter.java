/*
 * Serves a ViewPager from a fixed list of fragments: the page count is the list size and page n is
 * the list's n-th fragment. The caller's list is kept as given rather than copied.
 */
package com.evnelia.huapipi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	
	List<Fragment> fragments=new ArrayList<Fragment>();
	
	public FragmentListPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
		super(fm);
		this.fragments=fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

}
