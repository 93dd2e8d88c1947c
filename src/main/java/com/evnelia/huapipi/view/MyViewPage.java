/*
 * Keeps a map from page position to the page's view, which the adapter fills through
 * setObjectForPosition. canScroll reads that map; ViewPager runs canScroll before taking over a
 * drag. When the current page is a TouchImageView, its canPanHorizontally(dx) decides alone; any
 * other page falls back to ViewPager's own child check.
 */
package com.evnelia.huapipi.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager of zoomable pictures: while the current page's TouchImageView is zoomed and can still
 * move the way the finger drags, the drag pans the picture instead of turning the page.
 */
public class MyViewPage extends ViewPager {

	private final Map<Integer, Object> objects = new HashMap<Integer, Object>();

	public MyViewPage(Context context) {
		super(context);
	}

	public MyViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Records the page view shown at position. */
	public void setObjectForPosition(Object object, int position) {
		// A later put for the same position replaces the earlier view, and entries are never
		// removed.
		objects.put(position, object);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		Object current = objects.get(getCurrentItem());
		if (current instanceof TouchImageView) {
			// v, x and y are ignored here; only the drag direction dx matters.
			return ((TouchImageView) current).canPanHorizontally(dx);
		}
		return super.canScroll(v, checkV, dx, x, y);
	}
}
