/*
 * Stores detached views for reuse, with one SparseArray per view type keyed by the position each
 * view last showed. Views go in through addScrapView or scrapActiveViews and come out through
 * getScrapView, which prefers a view from the same position and otherwise returns any view of that
 * type. setViewTypeCount must run before the other methods because it creates the scrap arrays;
 * RecyclingPagerAdapter calls it from its constructor.
 */
package com.evnelia.huapipi.adapter;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class ViewRecycler {
    private View[] activeViews = new View[0];
    private int[] activeViewTypes = new int[0];
    private SparseArray<View>[] scrapViews;
    private int viewTypeCount;
    private SparseArray<View> singleScrapViews;

    /**
     * SparseArray keeps keys sorted, so when there is no exact match the entry with the highest
     * position is taken. With keys {1, 4}, position 4 gives the view at 4, and position 2 also
     * gives the view at 4. An empty array gives null.
     */
    static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
        int size = scrapViews.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                int fromPosition = scrapViews.keyAt(i);
                View view = scrapViews.get(fromPosition);

                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);

                    return view;
                }
            }

            int index = size - 1;
            View r = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));

            return r;
        } else {
            return null;
        }
    }

    /**
     * Keeps at most activeViews.length views per type, removing from the highest keys down. Five
     * scraps against 2 active slots drop the 3 highest positions; a negative excess removes
     * nothing.
     */
    private void trimScrap() {
        final int activeScrap = activeViews.length;
        final int typeCount = viewTypeCount;
        final SparseArray<View>[] scraps = scrapViews;
        for (int i = 0; i < typeCount; ++i) {
            final SparseArray<View> scrap = scraps[i];
            final int scrapCount = scrap.size();
            final int excess = scrapCount - activeScrap;
            // Remove the excess entries, starting from the end
            int j = scrapCount - 1;
            for (int removed = 0; removed < excess; removed++) {
                scrap.remove(scrap.keyAt(j));
                j--;
            }
        }
    }

    View getScrapView(int position, int viewType) {
        // With one type every request goes to singleScrapViews, whatever viewType is; with several
        // types, an out-of-range type gets null.
        if (this.viewTypeCount == 1) {
            return retrieveFromScrap(this.singleScrapViews, position);
        } else if (viewType >= 0 && viewType < scrapViews.length) {
            return retrieveFromScrap(scrapViews[viewType], position);
        }

        return null;
    }

    void scrapActiveViews() {
        final int activeViewCount = activeViews.length;
        final SparseArray<View> singleScrapViews = this.singleScrapViews;
        final boolean multipleScraps = viewTypeCount > 1;
        final SparseArray<View> DefaultScrapViews = singleScrapViews;
        // Each active view moves to scrap keyed by its slot index, and its slot is emptied and its
        // type marked -1.
        for (int i = activeViewCount - 1; i >= 0; --i) {
            final View view = activeViews[i];
            if (view != null) {
                final int whichScrap = activeViewTypes[i];

                activeViews[i] = null;
                activeViewTypes[i] = -1;
                if (isValidViewType(whichScrap)) {
                    if (multipleScraps) {
                        scrapViews[whichScrap].put(i, view);
                    } else {
                        DefaultScrapViews.put(i, view);
                    }

                    // Clearing the accessibility delegate, which needs API 14, drops any delegate
                    // the previous binding set.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        view.setAccessibilityDelegate(null);
                    }
                }
            }
        }

        trimScrap();
    }

    void addScrapView(View  view, int position, int viewType) {
        if (this.viewTypeCount == 1) {
            singleScrapViews.put(position, view);
        } else {
            // viewType must lie between 0 and viewTypeCount - 1 here.
            scrapViews[viewType].put(position, view);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            view.setAccessibilityDelegate(null);
        }
    }

    protected boolean isValidViewType(int viewType) {
        return viewType >= 0;
    }

    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }

        // Replacing the arrays discards every stored scrap view. singleScrapViews aliases the
        // array for type 0, so the single-type and multi-type paths share it.
        @SuppressWarnings("unchecked")
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }
        this.viewTypeCount = viewTypeCount;
        singleScrapViews = scrapViews[0];
        this.scrapViews = scrapViews;
    }
}
