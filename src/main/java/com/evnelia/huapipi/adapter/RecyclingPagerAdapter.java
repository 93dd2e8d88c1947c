/*
 * Gives a ViewPager adapter list-style view reuse. Pages removed in destroyItem are parked in a
 * ViewRecycler, keyed by position and type, and instantiateItem hands one back to getView as its
 * convert view. Subclasses implement getView and may override the type methods; a type of -1 keeps
 * a page out of recycling.
 */
package com.evnelia.huapipi.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final ViewRecycler recycler;

    /**
     * getViewTypeCount runs here, during construction and before subclass fields are set, so an
     * override must not depend on them.
     */
    RecyclingPagerAdapter(ViewRecycler r) {
        this.recycler = r;
        this.recycler.setViewTypeCount(getViewTypeCount());
    }

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View view = getView(position, viewType != -1 ? this.recycler.getScrapView(position, viewType) : null, container);
        container.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        int viewType = getItemViewType(position);
        if (viewType != -1) {
            this.recycler.addScrapView(view, position, viewType);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Active views are moved to scrap before the pager asks for its pages again.
        this.recycler.scrapActiveViews();
        super.notifyDataSetChanged();
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public abstract View getView(int i, View view, ViewGroup viewGroup);
}
