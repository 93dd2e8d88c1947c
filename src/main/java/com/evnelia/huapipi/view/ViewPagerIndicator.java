/*
 * Keeps a row of page indicators in step with a ViewPager. setViewPager attaches a click listener
 * to each current child and a page-change listener to the pager, then selects the child of the
 * current page. scroll records the page and offset, and the draw pass paints a bar under the
 * matching child.
 */
package com.evnelia.huapipi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of page indicators (its child views, one per page) for a ViewPager: the current page's
 * indicator is selected, a bar under the indicators follows the scrolling, and tapping an
 * indicator turns to its page.
 */
public class ViewPagerIndicator extends LinearLayout {

	ViewPager viewPager;
	OnPageChangeListener pageChangeListener;
	private final Paint barPaint = new Paint();
	private int scrollPosition;
	private float scrollOffset;

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		barPaint.setColor(0xffffffff);
	}

	/** Follows the pager's pages; listener (may be null) hears the pager's events after the indicator. */
	public void setViewPager(ViewPager pager, OnPageChangeListener listener) {
		viewPager = pager;
		pageChangeListener = listener;
		for (int i = 0; i < getChildCount(); i++) {
			// Only children present now get a listener; indicators added later do not turn pages.
			getChildAt(i).setOnClickListener(new IndicatorClickListener(this, i));
		}
		// The pager holds a single listener here, so this replaces any set earlier.
		pager.setOnPageChangeListener(new PageChangeListener(this));
		// Clearing all indicators before selecting one leaves exactly one selected.
		resetIndicators();
		highlightIndicator(pager.getCurrentItem());
	}

	void resetIndicators() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(false);
		}
	}

	void highlightIndicator(int position) {
		// getChildAt gives null past the last child, so a page without an indicator selects
		// nothing.
		View child = getChildAt(position);
		if (child != null) {
			child.setSelected(true);
		}
	}

	void scroll(int position, float offset) {
		scrollPosition = position;
		scrollOffset = offset;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View child = getChildAt(scrollPosition);
		if (child != null) {
			// The bar is one child wide and slides by offset times that width. Example: a child at
			// left 200 with width 200 and offset 0.25 gives a bar from 250 to 450; equal-width
			// children keep it aligned.
			float left = child.getLeft() + child.getWidth() * scrollOffset;
			// Three density-independent pixels, for example 6 pixels at density 2.
			float barHeight = 3 * getResources().getDisplayMetrics().density;
			canvas.drawRect(left, getHeight() - barHeight, left + child.getWidth(), getHeight(), barPaint);
		}
	}
}
