/*
 * Forwards the pinch detector to every page in pageContainer and to whiteScale in the same begin,
 * scale, end order, so all layers keep one zoom.
 */
package com.evnelia.huapipi.canves;

import android.view.ScaleGestureDetector;

/**
 * A pinch zooms every page and the white background together; when it ends each fits the screen
 * again.
 */
class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
	final BlankDrawnActivity activity;

	ScaleListener(BlankDrawnActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		for (int i = 0; i < activity.pageContainer.getChildCount(); i++) {
			((CanvasView) activity.pageContainer.getChildAt(i)).scaleBegin(detector);
		}
		activity.whiteScale.scaleBegin(detector);
		// Returning true lets the detector go on to send onScale and onScaleEnd for this gesture.
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// Only while the current page is zooming; false lets the detector keep accumulating.
		if (!activity.currentDrawView.isZoom()) {
			return false;
		}
		for (int i = 0; i < activity.pageContainer.getChildCount(); i++) {
			CanvasView page = (CanvasView) activity.pageContainer.getChildAt(i);
			page.scale(detector);
			// Each layer is invalidated after scaling so that it redraws at the new zoom.
			page.invalidate();
		}
		activity.whiteScale.scale(detector);
		activity.whiteScale.invalidate();
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		for (int i = 0; i < activity.pageContainer.getChildCount(); i++) {
			CanvasView page = (CanvasView) activity.pageContainer.getChildAt(i);
			page.scaleEnd();
			// scaleEnd comes before fitScreen on each page; whiteScale gets only fitScreen.
			page.fitScreen();
		}
		activity.whiteScale.fitScreen();
	}
}
