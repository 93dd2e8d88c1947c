/*
 * Serves ImageCartonActivity's prebuilt listViews as ViewPager pages, so a page index equals its
 * list index and each page object is the view itself.
 */
package com.evnelia.huapipi.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

class ImagePagerAdapter extends PagerAdapter {
    final ImageCartonActivity activity;

    ImagePagerAdapter(ImageCartonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        ViewPager pager = (ViewPager) viewGroup;
        pager.removeView(activity.listViews.get(position));
    }

    @Override
    public int getCount() {
        return activity.listViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        ViewPager pager = (ViewPager) viewGroup;
        try {
            // Any exception from addView is swallowed, so the page's view is still returned and
            // still matched by isViewFromObject.
            pager.addView(activity.listViews.get(position));
        } catch (Exception e) {
        }
        return activity.listViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Comparing by identity works because instantiateItem returns the view itself as the page
        // key.
        return view == object;
    }
}
