/*
 * A drawing surface that keeps the picture in an offscreen bitmap and shows it through
 * displayMatrix, which supports panning and zooming. onSizeChanged measures the view, and newImage
 * creates the bitmap, binds the shared canvas to it and starts a PaintHistory. Touch points are
 * shifted by yOffset and mapped through inverseMatrix into bitmap coordinates. startStroke,
 * continueStroke and finishStroke then build a Path that onDraw shows live and that is finally
 * painted into the bitmap and recorded for undo. Zoom and pan are driven from outside through
 * scaleBegin/scale/scaleEnd and move. setY_off switches to fixedHeight mode; otherwise the bitmap
 * is a width-by-width square centred vertically.
 */
package com.evnelia.huapipi.canves;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PaintView extends ImageView {
	private String tag = "PaintView";
	/**
	 * Copy of displayMatrix's nine values, refreshed only by move and scale. Until the first
	 * refresh it is all zeros, which is why the clamps treat a scale of 0 as 1.
	 */
	public float[] matrixValues;
	public boolean eraser;
	Bitmap bitmap;
	/**
	 * Holds ACTION_DOWN only while a one-finger stroke is active; a second pointer or a finger
	 * lift sets it back to -1.
	 */
	private Integer touchState = -1;

	/**
	 * Multipliers applied to pan deltas; clampDy overwrites yFactor on every call.
	 */
	private float xFactor = 1.5f;
	private float yFactor = 2.0f;
	/**
	 * Set only by setY_off and never cleared in this class.
	 */
	private boolean fixedHeight = false;
	private Bitmap defaultBitmap;
	private Bitmap pendingBitmap;
	private float pendingY, pendingX;
	private Matrix displayMatrix, inverseMatrix;
	/**
	 * Only index 2 (width) and index 3 (height) are read or written here.
	 */
	private float[] viewSize;
	/**
	 * Subtracted from the touch y before the inverse mapping, so it must match the vertical shift
	 * that onDraw applies to the bitmap.
	 */
	private float yOffset;
	private float posX, posY;
	private boolean zoom;
	private int brushAlpha = 170;
	private int brushColor = Color.BLUE;
	private PaintPath currentStroke;
	private boolean canDraw;
	private boolean pathPending;
	/**
	 * Created by newImage; undo, redo and the isEmpty checks dereference it, so they need newImage
	 * to have run first.
	 */
	private PaintHistory history;
	private Paint paint;
	private float lastX, lastY;
	Canvas canvas;
	private int brushIndex_eraser;
	private int brushIndex_pencil;
	List<PaintPath> strokes = new ArrayList<PaintPath>();
	List<PaintPath> extraStrokes = new ArrayList<PaintPath>();

	/**
	 * Counts committed strokes only while a listener is set.
	 */
	int numStroke;
	ResultCallback listener;

	public PaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.i(tag, "初始化");
		setFocusable(true);

		paint = new Paint();
		canvas = new Canvas();
		displayMatrix = new Matrix();
		inverseMatrix = new Matrix();
		viewSize = new float[] { 0, 0, 0, 0 };
		float[] points = new float[] { 0, 0, 0, 0 };
		matrixValues = new float[9];
	}

	/**
	 * Returns the horizontal pan step, clamped so the content's translation stays between
	 * -(scale*w - 4w/5) and w/5. Example with w=1000 and scale 2: the lower bound is -(2000-800) =
	 * -1200. Then transX=100 and dx=150 gives 250 > 200, so the step is 100. With transX=0 and
	 * dx=-300, -300 is within the bound, so the step is 1.5*-300 = -450. The bound is tested
	 * against the unscaled dx.
	 */
	private float clampDx(float dx) {
		float result = 0;

		if (dx < 0) {
			if (matrixValues[Matrix.MTRANS_X] + dx < -((matrixValues[Matrix.MSCALE_X] == 0 ? 1
					: matrixValues[Matrix.MSCALE_X])
					* getWidth() - getWidth() * 4 / 5)) {
				result = -((matrixValues[Matrix.MSCALE_X] != 0 ? matrixValues[Matrix.MSCALE_X]
						: 1)
						* getWidth() - getWidth() * 4 / 5)
						- matrixValues[Matrix.MTRANS_X];
			} else {
				result = xFactor * dx;
			}
		}
		if (dx >= 0) {
			if (matrixValues[Matrix.MTRANS_X] + dx > 1 * getWidth() / 5) {
				result = 1 * getWidth() / 5 - matrixValues[Matrix.MTRANS_X];
			} else {
				result = xFactor * dx;
			}
		}
		return result;
	}

	/**
	 * Square images are scaled to the screen width. Portrait images are scaled so their height
	 * equals the view width, e.g. 500x1000 in a 1080-wide view gives scale 1.08 and 540x1080.
	 * Landscape images go through createBitmap at 1:1.
	 */
	private Bitmap scaleBitmap(Bitmap bitmap) {
		Bitmap newb = null;
		if (bitmap.getWidth() == bitmap.getHeight()) {
			float scale = (float) ScreenConfig.screenSize.width
					/ bitmap.getWidth();
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale); // 长和宽放大缩小的比例
			newb = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);

		} else if (((float) bitmap.getWidth() / (float) bitmap.getHeight()) < 1) {
			float scale = viewSize[2] / (float) bitmap.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale); // 长和宽放大缩小的比例
			newb = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		} else {
			Matrix matrix = new Matrix();
			matrix.postScale(1, 1); // 长和宽放大缩小的比例
			newb = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		}

		return newb;
	}

	/**
	 * Only a stroke with at least one accepted move (pathPending) is painted into the bitmap
	 * through the bound canvas and pushed onto history, so a tap with no movement is dropped.
	 * currentStroke is nulled either way, so onDraw stops drawing the live path.
	 */
	private void finishStroke() {
		if (pathPending) {
			canvas.drawPath(currentStroke.path, currentStroke.paint);
			history.addPath(currentStroke);
			if (listener != null) {
				numStroke++;
				listener.callback(true);
			}
			pathPending = false;
			invalidate();
		}
		currentStroke = null;
	}

	/**
	 * The points are already in bitmap coordinates. The Paint is built once here, so colour, size
	 * or eraser changes take effect only from the next stroke.
	 */
	private void startStroke(float[] points) {
		lastX = points[0];
		lastY = points[1];
		currentStroke = new PaintPath(this);
		currentStroke.path = new Path();
		currentStroke.path.rewind();
		currentStroke.paint = getPaint();
		currentStroke.path.moveTo(lastX, lastY);
	}

	/**
	 * The same clamping as clampDx, on height, with a 4/6 lower margin and a faster factor for
	 * downward drags (3) than for upward ones (2). Example with h=1800 and scale 1: the upper
	 * limit is 360, so transY=300 and dy=100 gives 400 > 360 and a step of 60.
	 */
	private float clampDy(float dy) {
		float result = 0;

		yFactor = dy > 0 ? 3.0f : 2.0f;

		if (dy < 0) {
			if (matrixValues[Matrix.MTRANS_Y] + dy < -((matrixValues[Matrix.MSCALE_X] == 0 ? 1
					: matrixValues[Matrix.MSCALE_X])
					* getHeight() - getHeight() * 4 / 6)) {
				result = -((matrixValues[Matrix.MSCALE_X] != 0 ? matrixValues[Matrix.MSCALE_X]
						: 1)
						* getHeight() - getHeight() * 4 / 6)
						- matrixValues[Matrix.MTRANS_Y];
			} else {
				result = yFactor * dy;
			}
		}
		if (dy >= 0) {
			if (matrixValues[Matrix.MTRANS_Y] + dy > 1 * getHeight() / 5) {
				result = 1 * getHeight() / 5 - matrixValues[Matrix.MTRANS_Y];
			} else {
				result = yFactor * dy;
			}
		}

		return result;
	}

	/**
	 * The distance is measured in bitmap coordinates, so at 2x zoom the 2-px threshold is 4 screen
	 * pixels. Each segment curves to the midpoint with the previous point as control, which
	 * smooths the line: last (10,10) and new (14,10) give quadTo(10,10,12,10). Any accepted move
	 * clears the redo list.
	 */
	private void continueStroke(float[] points) {
		posX = points[0];
		posY = points[1];

		float dx = Math.abs(posX - lastX);
		float dy = Math.abs(posY - lastY);

		// Ignore moves smaller than 2 px
		if (dx >= 2 || dy >= 2) {
			history.removeAllRedoList();
			currentStroke.path.quadTo(lastX, lastY, (posX + lastX) / 2,
					(posY + lastY) / 2);
			lastX = posX;
			lastY = posY;
			pathPending = true;
			invalidate();
		}
	}

	public boolean canDraw() {
		return canDraw;
	}

	/**
	 * Draws at bitmap coordinates and recycles the given bitmap, so the caller cannot use it
	 * afterwards.
	 */
	public void drawText(Bitmap text, float x, float y) {
		canvas.drawBitmap(text, x, y, paint);
		text.recycle();
		invalidate();
	}

	/**
	 * Acts only when the cached scale is below 1. setScale replaces the earlier translate, so the
	 * result is a pure fit scale with no offset: a 1080x1080 bitmap in a 1080x1920 view gives
	 * min(1, 1.78) = 1. matrixValues is not refreshed here.
	 */
	public void fitScreen() {
		if (matrixValues[Matrix.MSCALE_X] < 1) {
			displayMatrix.reset();
			float w = bitmap.getWidth();
			float h = bitmap.getHeight();
			displayMatrix.postTranslate(-w / 2, -h / 2);
			float scale = Math.min(viewSize[2] / w, viewSize[3] / h);
			displayMatrix.setScale(scale, scale);

			displayMatrix.invert(inverseMatrix);
		}
		invalidate();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getBrushIndex_eraser() {
		return brushIndex_eraser;
	}

	public int getBrushIndex_pencil() {
		return brushIndex_pencil;
	}

	public int getNumStroke() {
		return this.numStroke;
	}

	/**
	 * Returns a new Paint on every call. The pencil width comes from sizeLevels and the eraser
	 * width from opacityLevels, each indexed by its brush index.
	 */
	public Paint getPaint() {
		Paint paint = new Paint();

		if (eraser) {
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(AppState.opacityLevels[brushIndex_eraser]);
			// With DST_IN the result is destination times source alpha; alpha 0 therefore clears
			// the pixels under the stroke to transparent.
			paint.setAlpha(0);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		} else {
			paint.setAntiAlias(true);
			paint.setDither(true);
			paint.setColor(brushColor);
			paint.setAlpha(brushAlpha);
			paint.setStrokeWidth(AppState.sizeLevels[brushIndex_pencil]);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeJoin(Paint.Join.ROUND);
		}

		return paint;
	}

	public int getmBrushAlpha() {
		return brushAlpha;
	}

	public int getmBrushColor() {
		return brushColor;
	}

	public boolean isRedoEmpty() {
		return history.isRedoEmpty();
	}

	public boolean isUndoEmpty() {
		return history.isUndoEmpty();
	}

	public boolean isZoom() {
		return zoom;
	}

	/**
	 * Pans with lastX/lastY as the anchor, shifting them by the clamped step. These are the same
	 * fields the stroke code uses. It refreshes matrixValues but does not invalidate.
	 */
	public void move(float dx, float dy) {
		this.posX = lastX + clampDx(dx);
		this.posY = lastY + clampDy(dy);
		displayMatrix.postTranslate(-lastX, -lastY);
		displayMatrix.postScale(1, 1);
		displayMatrix.postTranslate(this.posX, this.posY);

		displayMatrix.invert(inverseMatrix);
		lastX = posX;
		lastY = posY;
		displayMatrix.getValues(matrixValues);
	}

	/**
	 * An existing live bitmap is reused. A pending bitmap wins over the default one, and whichever
	 * is drawn is recycled and nulled so it is applied once. A new PaintHistory replaces the old
	 * one, dropping earlier undo state. Returns true in every path.
	 */
	public boolean newImage() {
		if (fixedHeight) {
			if (bitmap == null || bitmap.isRecycled()) {

				bitmap = Bitmap.createBitmap((int) viewSize[2],
						(int) viewSize[3], Bitmap.Config.ARGB_8888);
			}
		} else {

			// Centres the square bitmap vertically, e.g. a 1080x1920 view gives (1920-1080)/2 =
			// 420.
			yOffset = (viewSize[3] - viewSize[2]) / 2;
			if (bitmap == null || bitmap.isRecycled()) {
				bitmap = Bitmap.createBitmap((int) viewSize[2],
						(int) viewSize[2], Bitmap.Config.ARGB_8888);
			}
		}
		canvas.setBitmap(bitmap);
		if (pendingBitmap != null) {
			canvas.drawBitmap(pendingBitmap, pendingX, pendingY, paint);
			pendingBitmap.recycle();
			pendingBitmap = null;
		} else if (defaultBitmap != null) {
			canvas.drawBitmap(defaultBitmap,
					(viewSize[2] - defaultBitmap.getWidth()) / 2, 0, paint);
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
		history = new PaintHistory(this, bitmap);
		return true;
	}

	/**
	 * Shows the bitmap through displayMatrix and then undoes the matrix with inverseMatrix. In
	 * non-fixed mode the canvas is also shifted down by the centring offset, so the live path
	 * lines up with the bitmap.
	 */
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);// 执行原有的绘制内容而不是把原有内容覆盖掉

		// An eraser stroke in progress is composited into a temporary copy of the bitmap, so
		// DST_IN clears pixels only in that copy and not in the view's own canvas. The copy is
		// allocated and recycled on every frame. While zooming, or with no live stroke, only the
		// bitmap is drawn.
		if (eraser) {
			if (zoom || currentStroke == null) {
				canvas.concat(displayMatrix);
				if (fixedHeight) {
					if (bitmap != null && !bitmap.isRecycled()) {
						canvas.drawBitmap(bitmap, 0, 0, paint);
					}
				} else {
					if (bitmap != null && !bitmap.isRecycled()) {
						canvas.drawBitmap(bitmap, 0, (viewSize[3] - viewSize[2]) / 2 , paint);
						canvas.translate(0, (viewSize[3] - viewSize[2]) / 2);
					}
				}
				canvas.concat(inverseMatrix);
			} else {
				if (fixedHeight) {
					Bitmap layer = Bitmap.createBitmap((int) viewSize[2],
							(int) viewSize[3], Bitmap.Config.ARGB_8888);
					Canvas layerCanvas = new Canvas(layer);

					// 图片反锯齿
					layerCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
							Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

					if (bitmap != null && !bitmap.isRecycled()) {
						layerCanvas.drawBitmap(bitmap, 0, 0, paint);
					}
					layerCanvas.drawPath(currentStroke.path, currentStroke.paint);
					canvas.concat(displayMatrix);
					canvas.drawBitmap(layer, 0, 0, paint);
					canvas.concat(inverseMatrix);
					layer.recycle();
				} else {
					Bitmap layer = Bitmap.createBitmap((int) viewSize[2],
							(int) viewSize[2], Bitmap.Config.ARGB_8888);
					Canvas layerCanvas = new Canvas(layer);

					// 图片反锯齿
					layerCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
							Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

					if (bitmap != null && !bitmap.isRecycled()) {
						layerCanvas.drawBitmap(bitmap, 0, 0, paint);
					}
					layerCanvas.drawPath(currentStroke.path, currentStroke.paint);
					canvas.concat(displayMatrix);
					canvas.drawBitmap(layer, 0,
							(viewSize[3] - viewSize[2]) / 2, paint);
					canvas.translate(0, (viewSize[3] - viewSize[2]) / 2);
					canvas.concat(inverseMatrix);
					layer.recycle();
				}
			}
		} else {
			canvas.concat(displayMatrix);
			if (fixedHeight) {
				if (bitmap != null && !bitmap.isRecycled()) {
					canvas.drawBitmap(bitmap, 0, 0, paint);
				}
				if (currentStroke != null) {
					canvas.drawPath(currentStroke.path, currentStroke.paint);
				}
			} else {
				if (bitmap != null && !bitmap.isRecycled()) {
					canvas.drawBitmap(bitmap, 0, (viewSize[3] - viewSize[2]) / 2, paint);
					canvas.translate(0, (viewSize[3] - viewSize[2]) / 2);
				}
				if (currentStroke != null) {
					canvas.drawPath(currentStroke.path, currentStroke.paint);
				}
			}
			canvas.concat(inverseMatrix);
		}
	}

	/**
	 * Clearing bitmap here lets the first onSizeChanged see null and build the image.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		recycle();
	}

	/**
	 * In fixedHeight mode the height comes from AppState.paintBitmap when that has a nonzero
	 * height. The bitmap and matrix are built only on the first call, while bitmap is still null;
	 * scaling by 1 about the centre leaves an identity matrix.
	 */
	@Override
	protected void onSizeChanged(int width, int height, int oldw, int oldh) {
		viewSize[2] = width;
		if (fixedHeight) {
			if (AppState.paintBitmap != null
					&& AppState.paintBitmap.getHeight() != 0) {
				viewSize[3] = AppState.paintBitmap.getHeight();
			} else {
				viewSize[3] = height;
			}
		} else {
			viewSize[3] = height;
		}

		if (bitmap == null) {
			newImage();
			displayMatrix.reset();
			displayMatrix.setScale(1, 1, viewSize[2] / 2, viewSize[3] / 2);
			displayMatrix.invert(inverseMatrix);
			this.invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Maps the finger position into bitmap coordinates, so strokes land correctly at any zoom
		// or pan.
		float[] points = new float[] { ev.getX(), ev.getY() - yOffset };
		inverseMatrix.mapPoints(points);

		if (canDraw) {
			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				startStroke(points);
				touchState = MotionEvent.ACTION_DOWN;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				touchState = -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// Moves extend the stroke only while a single finger is down. After a second
				// pointer the stroke freezes, but ACTION_UP still commits whatever was drawn.
				if (touchState == MotionEvent.ACTION_DOWN) {
					continueStroke(points);
				}
				break;
			case MotionEvent.ACTION_UP:
				finishStroke();
				touchState = -1;
				break;
			default:
				break;
			}
		}

		return super.onTouchEvent(ev);
	}

	/**
	 * Only accumulates into posX/posY and consumes the event; no stroke or redraw follows.
	 */
	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		int historySize = ev.getHistorySize();
		float scaleX = 10 * ev.getXPrecision();
		float scaleY = 10 * ev.getYPrecision();

		for (int i = 0; i < historySize; i++) {
			posX += ev.getHistoricalX(i) * scaleX;
			posY += ev.getHistoricalY(i) * scaleY;
		}

		posX += ev.getX() * scaleX;
		posY += ev.getY() * scaleY;

		return true;
	}

	/**
	 * Each bitmap is recycled at most once and nulled.
	 */
	public void recycle() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
		if (pendingBitmap != null && !pendingBitmap.isRecycled()) {
			pendingBitmap.recycle();
			pendingBitmap = null;
		}
		if (history != null) {
			history.recycle();
		}
	}

	public void redo() {
		history.redo();
		invalidate();
	}

	/**
	 * The bitmap is nulled without recycling, so newImage allocates a fresh one. yOffset is saved
	 * and restored because newImage recomputes it in non-fixed mode.
	 */
	public void reset() {
		bitmap = null;
		defaultBitmap = null;
		if (history != null) {
			history.removeAllRedoList();
			history.removeAllUndoList();
		}
		float y_offset = yOffset;
		newImage();
		yOffset = y_offset;
		invalidate();
	}

	/**
	 * Zooming in beyond 10x is ignored. In non-fixed mode yOffset is still recomputed, since the
	 * pan anchor follows the focus point. Above 1x the offset grows with scale: base 420 at 2x
	 * becomes 840.
	 */
	public void scale(ScaleGestureDetector detector) {// 缩放
		float scaleFactor = detector.getScaleFactor();
		if (fixedHeight) {
			if (matrixValues[Matrix.MSCALE_X] > 10 && scaleFactor >= 1) {

			} else {
				posX = detector.getFocusX();
				posY = detector.getFocusY();
				if (zoom) {
					displayMatrix.postTranslate(-lastX, -lastY);
					displayMatrix.postScale(scaleFactor, scaleFactor);
					displayMatrix.postTranslate(posX, posY);
					displayMatrix.invert(inverseMatrix);
					lastX = posX;
					lastY = posY;
					displayMatrix.getValues(matrixValues);
				}
			}
		} else {
			if (matrixValues[Matrix.MSCALE_X] > 10 && scaleFactor >= 1) {
				float scale = matrixValues[Matrix.MSCALE_X];
				yOffset = (viewSize[3] - viewSize[2]) / 2 * scale;
			} else {
				posX = detector.getFocusX();
				posY = detector.getFocusY();
				if (zoom) {
					displayMatrix.postTranslate(-lastX, -lastY);
					displayMatrix.postScale(scaleFactor, scaleFactor);
					displayMatrix.postTranslate(posX, posY);
					displayMatrix.invert(inverseMatrix);
					lastX = posX;
					lastY = posY;
					displayMatrix.getValues(matrixValues);
					if (matrixValues[Matrix.MSCALE_X] != 0) {
						if (matrixValues[Matrix.MSCALE_X] > 1) {
							yOffset = (viewSize[3] - viewSize[2]) / 2
									* matrixValues[Matrix.MSCALE_X];
						} else {
							yOffset = (viewSize[3] - viewSize[2]) / 2;
						}
					}
				}
			}

		}
	}

	/**
	 * Sets the anchor and the zoom flag; scale changes the matrix only after this has run.
	 */
	public void scaleBegin(ScaleGestureDetector detector) {
		lastX = detector.getFocusX();
		lastY = detector.getFocusY();
		zoom = true;
	}

	public void scaleEnd() {
		zoom = false;
	}

	public void setBrushIndex_eraser(int brushIndex_eraser) {
		this.brushIndex_eraser = brushIndex_eraser;
	}

	public void setBrushIndex_pencil(int brushIndex_pencil) {
		this.brushIndex_pencil = brushIndex_pencil;
	}

	/**
	 * The bitmap is kept until reset calls newImage, which draws it at (x, y) and recycles it.
	 */
	public void setByHpy(Bitmap mp, float x, float y) {
		pendingBitmap = mp;
		pendingX = x;
		pendingY = y;
		reset();
		invalidate();
	}

	public void setCanDraw(boolean canDraw) {
		this.canDraw = canDraw;
	}

	/**
	 * Falls back to the screen size when the view has not been measured yet.
	 */
	public void setDefaultBitMapByPath(Bitmap bitmap) {
		if (viewSize[2] == 0 || viewSize[3] == 0) {
			viewSize[2] = ScreenConfig.screenSize.width;
			viewSize[3] = ScreenConfig.screenSize.height;
		}
		defaultBitmap = scaleBitmap(bitmap);
		if (viewSize[2] != 0 && viewSize[3] != 0) {
			newImage();
			invalidate();
		}
	}

	public void setDefaultBitMapByPath(String path) {
		if (viewSize[2] == 0 || viewSize[3] == 0) {
			viewSize[2] = ScreenConfig.screenSize.width;
			viewSize[3] = ScreenConfig.screenSize.height;
		}
		if (viewSize[2] != 0 && viewSize[3] != 0) {
			defaultBitmap = scaleBitmap(ImageLoader.getInstance()
					.loadImageSync("file://" + path));
			newImage();
			invalidate();
		}
	}

	public void setListener(ResultCallback listener) {
		this.listener = listener;
	}

	public void setTAG(String tAG) {
		tag = tAG;
	}

	/**
	 * Switches to fixedHeight mode for good. It must run before onSizeChanged for the bitmap to
	 * get the full view height.
	 */
	public void setY_off(float off) {
		fixedHeight = true;
		yOffset = off;
	}

	public void setmBrushAlpha(int brushAlpha) {
		this.brushAlpha = brushAlpha;
	}

	public void setmBrushColor(int brushColor) {
		this.brushColor = brushColor;
	}

	public void toBrush() {
		eraser = false;
	}

	public void toEraser() {
		eraser = true;
	}

	public void undo() {
		history.undo();
		invalidate();
	}

}
