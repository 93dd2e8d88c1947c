/*
 * Animates the image matrix toward a target scale, one 1.07x or 0.93x step per run at about 16 ms
 * intervals, reposting itself until it passes the target and then landing exactly on it.
 */
package com.evnelia.huapipi.original.views;

/**
 * 主要是缩放的动画
 */
class ZoomAnimator implements Runnable {

	final ZoomImageView zoomView;

	private float targetScale;
	private float scaleStep;
	private float focusX;
	private float focusY;

	public ZoomAnimator(ZoomImageView zoomImageView, float _targetScale,
			float _focusX, float _focusY) {
		zoomView = zoomImageView;
		targetScale = _targetScale;
		focusX = _focusX;
		focusY = _focusY;
		// 根据当前缩放值判断应该放大还是缩小
		if (zoomView.getScale() < targetScale) {
			scaleStep = 1.07F;
		} else {
			scaleStep = 0.93F;
		}
	}

	@Override
	public void run() {
		zoomView.matrix.postScale(scaleStep, scaleStep, focusX, focusY);
		zoomView.checkMatrixBounds();
		zoomView.setImageMatrix(zoomView.matrix);

		// 根据新的缩放值决定是否继续执行动画
		float currentScale = zoomView.getScale();
		if ((scaleStep > 1f && currentScale < targetScale)
				|| (scaleStep < 1f && targetScale < currentScale)) {
			zoomView.postDelayed(this, 16);
		} else {// 设置到最终的缩放值
			// From scale 1.0 to 2.0, with bounds checks leaving the scale alone, ten steps reach
			// about 1.97 and the eleventh about 2.10, so this applies 2/2.10 ≈ 0.95.
			float deltaScale = targetScale / currentScale;
			zoomView.matrix.postScale(deltaScale, deltaScale, focusX, focusY);
			zoomView.checkMatrixBounds();
			zoomView.setImageMatrix(zoomView.matrix);
			zoomView.isAnimating = false;
		}
	}
}
