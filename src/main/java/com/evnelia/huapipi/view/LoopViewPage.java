/*
 * Turns pages automatically through a LoopViewHandler: startAutoScroll queues a delayed message
 * after removing any earlier one, and scrollOnce moves one page forward. The page-turn animation
 * runs on a DurationScroller that reflection puts into ViewPager at construction.
 */
package com.evnelia.huapipi.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * A ViewPager that turns to the next page every interval once startAutoScroll() is called, going
 * back to the first page after the last.
 */
public class LoopViewPage extends ViewPager {

	private static final int SCROLL_WHAT = 0;

	DurationScroller scroller;
	double autoScrollFactor = 1.0;
	double swipeScrollFactor = 1.0;
	/**
	 * Milliseconds between turns; 3000 unless setInterval changes it.
	 */
	long interval = 3000;
	private final LoopViewHandler handler;

	public LoopViewPage(Context context) {
		super(context);
		handler = new LoopViewHandler(this);
		setViewPagerScroller();
	}

	public LoopViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new LoopViewHandler(this);
		setViewPagerScroller();
	}

	/** ViewPager keeps its scroller private; the DurationScroller replaces it so page turns can be slowed. */
	private void setViewPagerScroller() {
		try {
			// Both fields are private to ViewPager and are looked up by name; sInterpolator is
			// static, hence get(null).
			Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
			scrollerField.setAccessible(true);
			Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
			interpolatorField.setAccessible(true);
			scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
			scrollerField.set(this, scroller);
		} catch (Exception e) {
			e.printStackTrace();
			// When reflection fails, a DurationScroller is still created but never installed, so
			// pages turn at ViewPager's own speed.
			scroller = new DurationScroller(getContext());
		}
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		sendScrollMessage(interval);
	}

	void sendScrollMessage(long delayTimeInMills) {
		// Removing first leaves at most one scroll message queued, so calling startAutoScroll
		// again restarts the wait rather than doubling it.
		handler.removeMessages(SCROLL_WHAT);
		handler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills);
	}

	/** Turns to the next page, or back to the first after the last. */
	void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		// With no adapter, or with one page or none, there is nothing to turn to.
		if (adapter == null || adapter.getCount() <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		// E.g. with 3 pages at item 2, next is 3, which is past the end, so the pager wraps to 0
		// with a smooth scroll.
		if (next >= adapter.getCount()) {
			setCurrentItem(0, true);
		} else {
			setCurrentItem(next, true);
		}
	}
}
