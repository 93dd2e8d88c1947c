/*
 * Unlike AddPageListener, it reads currentDrawView at callback time, so the icons follow whichever
 * page draws now.
 */
package com.evnelia.huapipi.canves;

/**
 * Stroke history of the first page: the undo and redo icons follow the current page.
 */
class CanvasListener implements HistoryListener {
	final BlankDrawnActivity activity;

	CanvasListener(BlankDrawnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(boolean state) {
		activity.updateUndoRedoIcons(activity.currentDrawView);
	}
}
