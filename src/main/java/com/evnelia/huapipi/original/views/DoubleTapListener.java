/*
 * Toggles zoom on double tap: below MAX_SCALE it animates to MAX_SCALE around the tap point,
 * otherwise it animates back to initScale.
 */
package com.evnelia.huapipi.original.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 双击缩放的监听器
 */
class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

	final ZoomImageView zoomView;

	DoubleTapListener(ZoomImageView zoomView) {
		this.zoomView = zoomView;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// While an animation runs, the tap is consumed and ignored; ZoomAnimator clears
		// isAnimating when it finishes.
		if (zoomView.isAnimating) {
			return true;
		}
		// 获取手指所在位置
		float x = e.getX();
		float y = e.getY();
		// 判断当前缩放值
		if (zoomView.getScale() < ZoomImageView.MAX_SCALE) {
			zoomView.postDelayed(new ZoomAnimator(zoomView, ZoomImageView.MAX_SCALE, x, y), 16);
			zoomView.isAnimating = true;
		} else {
			zoomView.postDelayed(new ZoomAnimator(zoomView, zoomView.initScale, x, y), 16);
			zoomView.isAnimating = true;
		}
		return true;
	}
}
