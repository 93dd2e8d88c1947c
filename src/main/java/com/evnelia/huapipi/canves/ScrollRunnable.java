/*
 * The target is the last index; with three pages in floorChecked it scrolls to position 2.
 */
package com.evnelia.huapipi.canves;

/**
 * Posted after a page is added: scrolls the page list to its last row, the new page.
 */
class ScrollRunnable implements Runnable {
	final BlankDrawnActivity activity;

	ScrollRunnable(BlankDrawnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pageList.smoothScrollToPosition(activity.floorChecked.size() - 1);
	}
}
