/*
 * Drives a timed zoom on a TouchImageView. Each run works out how far through the 300 ms the
 * animation is and eases that fraction. It then scales the image to the matching scale about the
 * fixed focus point, pushes the view's matrix and notifies the move listener. It reposts itself
 * until the time is up. The view stays in ANIMATE_ZOOM from construction until the last frame sets
 * NONE.
 */
package com.evnelia.huapipi.view;

import android.view.animation.AccelerateDecelerateInterpolator;

/** Animates a TouchImageView's zoom to a target scale around a focus point. */
class AnimateZoomRunnable implements Runnable {
	private static final long DURATION = 300;

	final TouchImageView view;
	private final float startScale;
	private final float targetScale;
	private final float focusX;
	private final float focusY;
	private final boolean stretchImageToSuper;
	private final long startTime;
	private final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

	AnimateZoomRunnable(TouchImageView view, float targetScale, float focusX, float focusY, boolean stretchImageToSuper) {
		this.view = view;
		this.view.setState(TouchState.ANIMATE_ZOOM);
		this.startScale = view.currentScale;
		this.targetScale = targetScale;
		this.focusX = focusX;
		this.focusY = focusY;
		this.stretchImageToSuper = stretchImageToSuper;
		this.startTime = System.currentTimeMillis();
	}

	@Override
	public void run() {
		// Progress comes from the clock rather than a frame count, so slow frames skip ahead; e.g.
		// zooming from 1 to 3, at 150 ms t is 0.5, the ease gives 0.5, and the scale is 2.
		float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) DURATION);
		float scale = startScale + (targetScale - startScale) * interpolator.getInterpolation(t);
		// scaleImage is handed the ratio from the current scale to the wanted one; e.g. going from
		// 1.5 to 2 passes 1.333.
		view.scaleImage(scale / view.currentScale, focusX, focusY, stretchImageToSuper);
		view.setImageMatrix(view.matrix);
		if (view.moveListener != null) {
			view.moveListener.onMove();
		}
		if (t < 1f) {
			view.postOnAnimationCompat(this);
		} else {
			view.setState(TouchState.NONE);
		}
	}
}
