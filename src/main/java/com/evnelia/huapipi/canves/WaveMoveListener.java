/*
 * Passes each x, y pair unchanged to every page and to whiteScale, then invalidates each so it
 * redraws at the new offset.
 */
package com.evnelia.huapipi.canves;

/**
 * Dragging the wave view pans every page and the white background by the same offset, so the
 * layers stay aligned.
 */
class WaveMoveListener implements MoveListener {
	final BlankDrawnActivity activity;

	WaveMoveListener(BlankDrawnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void move(float x, float y) {
		for (int i = 0; i < activity.pageContainer.getChildCount(); i++) {
			CanvasView page = (CanvasView) activity.pageContainer.getChildAt(i);
			page.move(x, y);
			page.invalidate();
		}
		activity.whiteScale.move(x, y);
		activity.whiteScale.invalidate();
	}
}
