/*
 * Zooms and pans a picture inside an ImageView by editing one Matrix that the view draws with.
 * fitImageToView sets the base transform whenever the picture or the view size changes, and
 * currentScale then measures zoom relative to that fitted size. The gesture helpers created in
 * init receive this view and drive it through the package-level methods: scaleImage, fixDragDelta,
 * fixTranslation, canPanHorizontally, setState and postOnAnimationCompat. All of these share
 * matrix, currentScale and the view size, so they depend on onSizeChanged having recorded that
 * size.
 */
package com.evnelia.huapipi.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture can be pinched, double-tapped to zoom, dragged and flung. The picture
 * is first fitted into the view (scale 1 = fitted); zoom runs from minScale to maxScale. A single
 * tap calls the callback given to setIvDismiss, then performClick.
 */
public class TouchImageView extends ImageView {

	Context context;
	Matrix matrix;
	/**
	 * Scratch copy of the matrix's nine values. Every method refills it with getValues before
	 * reading, so nothing in it carries over between calls.
	 */
	float[] matrixValues = new float[9];
	TouchState state = TouchState.NONE;
	/**
	 * Zoom relative to the fitted size. scaleImage keeps it inside minScale..maxScale, or inside
	 * the stretched range during a pinch, and fitImageToView resets it to 1.
	 */
	float currentScale = 1f;
	float minScale = 1f;
	float maxScale = 3f;
	/**
	 * Zero until the first onSizeChanged; fitImageToView does nothing while either is zero.
	 */
	int viewWidth;
	int viewHeight;
	/** Size of the picture at scale 1, fitted into the view. */
	private float fitWidth;
	private float fitHeight;
	ScaleGestureDetector scaleDetector;
	GestureDetector gestureDetector;
	FlingRunnable fling;
	OnMoveListener moveListener;
	GestureDetector.OnDoubleTapListener doubleTapListener;
	ColorProvider colorProvider;
	OnTouchListener userTouchListener;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		setClickable(true);
		matrix = new Matrix();
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener(this));
		gestureDetector = new GestureDetector(context, new TouchGestureListener(this));
		// With the MATRIX scale type, ImageView draws using the matrix given to setImageMatrix
		// instead of its own fitting.
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(matrix);
		setOnTouchListener(new MatrixTouchListener(this));
	}

	/** The callback a single tap on the picture calls. */
	public void setIvDismiss(ColorProvider callback) {
		colorProvider = callback;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Any new picture is refitted, which drops the zoom and pan of the previous one.
		fitImageToView();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fitImageToView();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Stored before fitting, because fitImageToView reads these fields and returns early while
		// they are zero.
		viewWidth = w;
		viewHeight = h;
		fitImageToView();
	}

	/** Centres the picture at the largest size that fits the view and resets the zoom. */
	private void fitImageToView() {
		Drawable drawable = getDrawable();
		// matrix is null only before init runs. A picture set during the superclass constructor is
		// therefore skipped here and fitted on the first onSizeChanged.
		if (matrix == null || drawable == null || drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0 || viewWidth == 0 || viewHeight == 0) {
			return;
		}
		int drawableWidth = drawable.getIntrinsicWidth();
		int drawableHeight = drawable.getIntrinsicHeight();
		// The smaller of the two ratios keeps both sides inside the view. Example: a 2000x1000
		// picture in a 1080x1920 view gives ratios 0.54 and 1.92, so the scale is 0.54, the fit is
		// 1080x540 and the vertical offset is (1920-540)/2 = 690.
		float scale = Math.min((float) viewWidth / drawableWidth, (float) viewHeight / drawableHeight);
		fitWidth = drawableWidth * scale;
		fitHeight = drawableHeight * scale;
		matrix.setScale(scale, scale);
		// Applied after the scale so the offset is measured in view pixels.
		matrix.postTranslate((viewWidth - fitWidth) / 2, (viewHeight - fitHeight) / 2);
		currentScale = 1f;
		setImageMatrix(matrix);
	}

	void setState(TouchState state) {
		this.state = state;
	}

	void postOnAnimationCompat(Runnable runnable) {
		postOnAnimation(runnable);
	}

	float getImageWidth() {
		return fitWidth * currentScale;
	}

	float getImageHeight() {
		return fitHeight * currentScale;
	}

	/** A drag moves the picture only along a side where it is larger than the view. */
	float fixDragDelta(float delta, float viewSize, float contentSize) {
		// Example: for an 800-pixel-wide picture in a 1080-pixel view, any horizontal delta
		// becomes 0; at 2160 pixels wide the delta passes unchanged.
		return contentSize <= viewSize ? 0 : delta;
	}

	/** Moves the picture back so no gap shows between its edges and the view's. */
	void fixTranslation() {
		// Sizes come from getImageWidth and getImageHeight, so currentScale must already hold the
		// new zoom when this runs.
		matrix.getValues(matrixValues);
		float fixX = fixTrans(matrixValues[Matrix.MTRANS_X], viewWidth, getImageWidth());
		float fixY = fixTrans(matrixValues[Matrix.MTRANS_Y], viewHeight, getImageHeight());
		if (fixX != 0 || fixY != 0) {
			matrix.postTranslate(fixX, fixY);
		}
	}

	private float fixTrans(float trans, float viewSize, float contentSize) {
		float minTrans;
		float maxTrans;
		// A picture no larger than the view may sit anywhere inside it (offset 0..view-content); a
		// larger one must cover the view (offset view-content..0). Example: with view 1080 and
		// content 2160, an offset of 50 gives a correction of -50, and an offset of -1200 gives
		// +120.
		if (contentSize <= viewSize) {
			minTrans = 0;
			maxTrans = viewSize - contentSize;
		} else {
			minTrans = viewSize - contentSize;
			maxTrans = 0;
		}
		if (trans < minTrans) {
			return minTrans - trans;
		}
		if (trans > maxTrans) {
			return maxTrans - trans;
		}
		return 0;
	}

	/**
	 * Scales the picture by deltaScale around the focus point, keeping the scale within
	 * minScale..maxScale (within 0.75 minScale..1.25 maxScale when stretchImageToSuper, so a pinch
	 * may overshoot and spring back). A picture smaller than the view is kept centred.
	 */
	void scaleImage(float deltaScale, float focusX, float focusY, boolean stretchImageToSuper) {
		float lower = minScale;
		float upper = maxScale;
		if (stretchImageToSuper) {
			lower = 0.75f * minScale;
			upper = 1.25f * maxScale;
		}
		// Example: at scale 2.8, a pinch of 1.2 would give 3.36. Without stretching this is capped
		// at 3 and the applied step becomes 3/2.8 ≈ 1.071; with stretching the cap is 3.75, so
		// 3.36 stands.
		float origScale = currentScale;
		currentScale *= deltaScale;
		if (currentScale > upper) {
			currentScale = upper;
			deltaScale = upper / origScale;
		} else if (currentScale < lower) {
			currentScale = lower;
			deltaScale = lower / origScale;
		}
		matrix.postScale(deltaScale, deltaScale, focusX, focusY);
		// currentScale was updated first because fixTranslation sizes the picture from it.
		fixTranslation();
		matrix.getValues(matrixValues);
		// Replaces the offset fixTranslation allowed, so a side smaller than the view is centred
		// rather than left where the zoom put it.
		if (getImageWidth() < viewWidth) {
			matrixValues[Matrix.MTRANS_X] = (viewWidth - getImageWidth()) / 2;
		}
		if (getImageHeight() < viewHeight) {
			matrixValues[Matrix.MTRANS_Y] = (viewHeight - getImageHeight()) / 2;
		}
		matrix.setValues(matrixValues);
	}

	/** True while the zoomed picture can still move in the direction a horizontal drag of dx asks. */
	boolean canPanHorizontally(int dx) {
		// Refreshes matrixValues, since the matrix may have changed since the last read.
		matrix.getValues(matrixValues);
		float transX = matrixValues[Matrix.MTRANS_X];
		// A picture no wider than the view never takes a horizontal drag.
		if (getImageWidth() <= viewWidth) {
			return false;
		}
		// Example: view 1080, picture 2160, offset -1080. A positive dx gives true because the
		// left part is hidden; a dx of 0 or less gives false because the right edge already meets
		// the view's.
		if (dx > 0) {
			return transX < 0;
		}
		return transX > viewWidth - getImageWidth();
	}
}
