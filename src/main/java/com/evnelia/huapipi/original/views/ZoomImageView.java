/*
 * All movement is held in one Matrix. onLayout sets the first fit once per bitmap, pinches and
 * drags post scales and translations onto it, and each change runs checkMatrixBounds before
 * setImageMatrix. Touches go first to a GestureDetector with a DoubleTapListener, then to pinch
 * detection and the drag code.
 */
package com.evnelia.huapipi.original.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The picture of a ClipImageLayout: it can be pinched (from initScale, where it just covers the
 * clip square, up to MAX_SCALE), double-tapped to zoom and dragged, but always covers the square
 * of side width - 2 * horizontalPadding centred in the view; clip() returns that square.
 */
public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

	/**
	 * Zoom ceiling relative to the drawable's own size; onScale clamps to it.
	 */
	static final float MAX_SCALE = 4.0f;

	/**
	 * The only record of zoom and offset; scales here are always posted with equal x and y
	 * factors, so its x scale is the zoom.
	 */
	final Matrix matrix = new Matrix();
	/**
	 * While true, finger moves update the last position but do not move the picture.
	 */
	boolean isAnimating;
	/**
	 * The minimum zoom, set in onLayout; it is 1.0 until the first layout with a drawable.
	 */
	float initScale = 1.0f;
	private final float[] matrixValues = new float[9];
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private int horizontalPadding;
	/**
	 * Cleared by setImageBitmap, so the next layout fits the new picture again.
	 */
	private boolean initialized;
	private float lastX;
	private float lastY;
	private int lastPointerCount;

	public ZoomImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, this);
		gestureDetector = new GestureDetector(context, new DoubleTapListener(this));
	}

	public void setHorizontalPadding(int horizontalPadding) {
		this.horizontalPadding = horizontalPadding;
	}

	private int clipSide() {
		// A view 1080 wide with padding 40 gives a 1000 px square.
		return getWidth() - horizontalPadding * 2;
	}

	private int verticalPadding() {
		// Centres the square vertically: a view 1600 high with that 1000 square leaves 300 above
		// and 300 below.
		return (getHeight() - clipSide()) / 2;
	}

	float getScale() {
		matrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		initialized = false;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Drawable d = getDrawable();
		// Fitting waits until the view has a width and the drawable has a size, and it runs once
		// per bitmap so later layouts keep the user's zoom.
		if (initialized || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
			return;
		}
		initialized = true;
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		int side = clipSide();
		// The larger ratio makes the shorter side fill the square: a 2000x1000 picture and a 1000
		// square give max(0.5, 1.0) = 1.0, so the height fills the square and the width overhangs.
		initScale = Math.max((float) side / dw, (float) side / dh);
		matrix.reset();
		// The picture is first centred at its own size and then scaled about the view centre, so
		// it stays centred.
		matrix.postTranslate((getWidth() - dw) / 2f, (getHeight() - dh) / 2f);
		matrix.postScale(initScale, initScale, getWidth() / 2f, getHeight() / 2f);
		setImageMatrix(matrix);
	}

	/** Moves the picture back so it covers the clip square. */
	void checkMatrixBounds() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		// Mapping the drawable's bounds through the matrix gives where the picture is on screen.
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		float clipLeft = horizontalPadding;
		float clipRight = getWidth() - horizontalPadding;
		float clipTop = verticalPadding();
		float clipBottom = getHeight() - verticalPadding();
		float dx = 0;
		float dy = 0;
		// A left edge at 60 with the square starting at 40 gives dx = -20, pulling the picture
		// left to close the gap.
		if (rect.left > clipLeft) {
			dx = clipLeft - rect.left;
		} else if (rect.right < clipRight) {
			dx = clipRight - rect.right;
		}
		if (rect.top > clipTop) {
			dy = clipTop - rect.top;
		} else if (rect.bottom < clipBottom) {
			dy = clipBottom - rect.bottom;
		}
		// The correction is only posted onto the matrix, so callers still have to call
		// setImageMatrix.
		matrix.postTranslate(dx, dy);
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = getScale();
		float factor = detector.getScaleFactor();
		// The factor is clamped so the zoom lands exactly on a limit: at scale 3, a factor of 2
		// becomes 4/3, giving 4.0.
		if (scale * factor > MAX_SCALE) {
			factor = MAX_SCALE / scale;
		} else if (scale * factor < initScale) {
			factor = initScale / scale;
		}
		matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		// Scaling about the fingers can uncover the square, so the bounds are restored before
		// drawing.
		checkMatrixBounds();
		setImageMatrix(matrix);
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch taken by the double-tap detector skips the pinch and drag handling entirely.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		scaleDetector.onTouchEvent(event);
		// The drag follows the centre of all fingers; a change of finger count restarts it.
		float x = 0;
		float y = 0;
		int pointerCount = event.getPointerCount();
		for (int i = 0; i < pointerCount; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}
		x /= pointerCount;
		y /= pointerCount;
		// Without this reset, lifting one of two fingers would jump the picture by the distance
		// between the old and new centres.
		if (pointerCount != lastPointerCount) {
			lastX = x;
			lastY = y;
			lastPointerCount = pointerCount;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// The last position is still updated while animating, so no jump follows the
			// animation.
			if (!isAnimating) {
				matrix.postTranslate(x - lastX, y - lastY);
				checkMatrixBounds();
				setImageMatrix(matrix);
			}
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Resetting the count makes the next touch start from a fresh position.
			lastPointerCount = 0;
			break;
		}
		return true;
	}

	/** The part of the picture inside the clip square. */
	public Bitmap clip() {
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		// The whole view is drawn into a bitmap of its own size, so the crop matches what is on
		// screen.
		draw(new Canvas(bitmap));
		// The crop starts horizontalPadding across and verticalPadding down, and is a square of
		// side clipSide.
		return Bitmap.createBitmap(bitmap, horizontalPadding, verticalPadding(), clipSide(), clipSide());
	}
}
