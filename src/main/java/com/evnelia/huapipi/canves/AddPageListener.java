/*
 * Bound to one page when it is added, so history changes on that page refresh the icons from that
 * page, whichever page is current.
 */
package com.evnelia.huapipi.canves;

/**
 * Stroke history of a page added later: the undo and redo icons follow that page.
 */
class AddPageListener implements HistoryListener {
	final BlankDrawnActivity activity;
	private final CanvasView page;

	AddPageListener(BlankDrawnActivity activity, CanvasView page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void callback(boolean state) {
		activity.updateUndoRedoIcons(page);
	}
}
