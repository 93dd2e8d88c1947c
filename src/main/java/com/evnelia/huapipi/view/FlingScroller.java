/*
 * Wraps an OverScroller and passes each call straight through. fling sets the start, velocity and
 * bounds. Then each frame calls computeScrollOffset, which returns false once the fling is done,
 * before getCurrX and getCurrY are read.
 */
package com.evnelia.huapipi.view;

import android.content.Context;
import android.widget.OverScroller;

/** The scroller a FlingRunnable moves a TouchImageView's image with. */
class FlingScroller {
	final TouchImageView view;
	private final OverScroller scroller;

	FlingScroller(TouchImageView view, Context context) {
		this.view = view;
		scroller = new OverScroller(context);
	}

	void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
	}

	void forceFinished(boolean finished) {
		scroller.forceFinished(finished);
	}

	boolean isFinished() {
		return scroller.isFinished();
	}

	boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}

	int getCurrX() {
		return scroller.getCurrX();
	}

	int getCurrY() {
		return scroller.getCurrY();
	}
}
