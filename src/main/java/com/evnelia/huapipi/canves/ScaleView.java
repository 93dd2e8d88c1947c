/*
 * Displays a bitmap in an image view that can be panned and pinch-zoomed, and, while longPress is
 * set, samples the color under the finger. Source images arrive through setBitmap or
 * setDefaultBitMapByPath. newImage, huiduhua and huiduhua_back then draw them into canvasBitmap,
 * either fitted to the view width or fitted inside a square, depending on useFilter. onDraw paints
 * canvasBitmap through matrix. move and scale post translations and scales to matrix, refresh
 * inverseMatrix as its inverse, and cache its nine values in matrixValues for the boundary checks.
 * In long-press mode, touch moves sample a pixel from a freshly rendered snapshot and draw a
 * pointer with colored rings at the clamped touch point.
 */
package com.evnelia.huapipi.canves;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.util.BitmapUtils;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Image view whose drawing goes through its own matrix rather than the ImageView image matrix.
 */
public class ScaleView extends ImageView {
    private Context context;
    private Bitmap canvasBitmap;
    private Paint paint;
    private Paint circlePaint;
    private Canvas canvas;
    /**
     * Maps canvasBitmap coordinates to view coordinates; every change is followed by invert so
     * inverseMatrix stays its inverse.
     */
    private Matrix matrix;
    private Matrix inverseMatrix;
    private float[] viewRect;	// indices 2 & 3 hold the width & height of the view
    /**
     * Filled only by move and scale through getValues: index 0 is the x scale, 2 and 5 are the x
     * and y translation, read by clampDx, clampDy, fitScreen and scale.
     */
    public float[] matrixValues;
    private float lastX;		// last translation / focus x & y
    private float lastY;
    private float transX;		// new translation / focus x & y
    private float transY;
    /**
     * Multiplies in-bounds horizontal drag deltas; scaleYFactor is overwritten on every clampDy
     * call.
     */
    private float scaleXFactor = 1.5F;
    private float scaleYFactor = 2;
    /**
     * Set by scaleBegin; scale only changes the matrix once it is true.
     */
    private boolean scaling;

    /**
     * Height of bg_update_version, used by onMeasure for both dimensions when a spec is not
     * EXACTLY.
     */
    private int defaultHeight;

    private GPUImage gpuImage;
    private boolean useFilter = false;

    private boolean fitWidth = false;

    /**
     * sourceImage is the picture drawn into canvasBitmap; sourceBitmap is what getGradual draws
     * for color sampling, and onTouchEvent enters long-press handling only while it is non-null.
     */
    private Bitmap sourceImage;
    Bitmap sourceBitmap;

    private Bitmap gradualBitmap;
    private Bitmap arrowBitmap;
    private float arrowHalfSize;
    private PointF touchPoint;
    private Paint bitmapPaint;
    private Paint fillPaint;
    private int colorStops[];
    private boolean showBackground;
    private ColorProvider colorListener;
    /**
     * canvasWidth and viewHeight come from onMeasure and bound both the touch point and the
     * sampling snapshot.
     */
    private int canvasWidth;
    private int viewHeight;
    private int measuredWidth;
    int colorText = 0;
    private Runnable longPressRunnable;

    /**
     * Single-finger press tracking: moved turns true after more than 20 px of travel on either
     * axis, and pressCount grows by one on each down.
     */
    boolean released;
    boolean moved;
    private int downX;
    private int downY;
    int pressCount;

    boolean longPress = false;

    /**
     * Cleared at the start of every touch event and set when exactly two pointers are down.
     */
    boolean multiTouch = false;

    /**
     * Constructor
     *
     * @param myContext custom view context
     * @param attrSet   custom view attribute set
     */
    public ScaleView(Context myContext, AttributeSet attrSet) {
        super(myContext, attrSet);
        context = myContext;
        setFocusable(true);

        paint = new Paint();
        canvas = new Canvas();
        matrix = new Matrix();
        inverseMatrix = new Matrix();

        viewRect = new float[] { 0.0F, 0.0F, 0.0F, 0.0F };
        matrixValues = new float[9];

        // huiduhua passes sourceImage through this GPUImage filter before drawing it.
        gpuImage = new GPUImage(context);
        gpuImage.setFilter(new jp.co.cyberagent.android.gpuimage.p());

        // Must run after context is assigned, because initPaints reads resources through it.
        initPaints();
        // Posted 600 ms after a single-finger down in onTouchEvent.
        longPressRunnable = new ScaleViewRunnable(this);
    }

    /**
     * Check horizontal boundary & return delta
     *
     * @param dX touched movement x
     */
    private float clampDx(float dX) {
        // Limits a horizontal drag so the left edge of the scaled content stays within the view's
        // right four fifths, and its translation stays at most one fifth of the width. A scale of
        // 0 is treated as 1.
        float valueDx = 0;
        if (dX < 0) {
            float tempX = matrixValues[2] + dX;

            // Width 1000, scale 2: the limit is -2000 + 800 = -1200. At translation -1190 with dX
            // -20, tempX is -1210, so the result is -1200 + 1190 = -10. At translation -1100 the
            // result is -20 * 1.5 = -30.
            if (tempX < -(matrixValues[0] == 0 ? 1 : matrixValues[0]) * getWidth() + getWidth() * 4 / 5) {
                valueDx = -((matrixValues[0] == 0 ? 1 : matrixValues[0]) * getWidth() - getWidth() * 4 / 5) - matrixValues[2];
            } else {
                valueDx = dX * scaleXFactor;
            }
        }

        if (dX >= 0) {
            // Width 1000: once translation plus dX exceeds 200, the result only closes the gap to
            // 200.
            if ((matrixValues[2] + dX) > getWidth() * 1 / 5) {
                valueDx = getWidth() * 1 / 5 - matrixValues[2];
            } else {
                valueDx = dX * scaleXFactor;
            }
        }

        return valueDx;
    }

    /**
     * Initialise drawing parameters
     */
    private void initPaints() {
        // Points sampling at the current canvasBitmap, which is still null when called from the
        // constructor.
        sourceBitmap = canvasBitmap;

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1.0F);
        colorStops = new int[3];
        colorStops[0] = 0xFFFFFFFF;
        colorStops[2] = 0xFF000000;
        bitmapPaint = new Paint();

        arrowBitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.pointer));
        // Half the pointer width, with integer division before the cast; onDraw uses it to center
        // the pointer on both axes.
        arrowHalfSize = (float) (arrowBitmap.getWidth() / 2);
        touchPoint = new PointF(0.0f, 0.0f);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image dimensions into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.bg_update_version), null, options);
        defaultHeight = options.outHeight;

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
    }

    final void setTouchPoint(float x, float y) {
        // Clamps x into [0, canvasWidth] and y into [0, viewHeight]: x -5 becomes 0, and x 1200
        // with canvasWidth 1080 becomes 1080.
        if (x >= 0.0F) {
            if (x > canvasWidth) {
                this.touchPoint.x = (float) canvasWidth;
            } else {
                this.touchPoint.x = x;
            }
        } else {
            this.touchPoint.x = 0.0f;
        }

        if (y >= 0.0F) {
            if (y > viewHeight + 0) {
                this.touchPoint.y = (float) (viewHeight + 0);
            } else {
                this.touchPoint.y = y;
            }
        } else {
            this.touchPoint.y = 0.0f;
        }
    }

    /**
     * Check vertical boundary & return delta
     *
     * @param dY touched movement y
     */
    private float clampDy(float dY) {
        float valueDy = 0;

        // Downward drags move three times the finger distance, upward drags twice.
        scaleYFactor = dY > 0 ? 3.0f : 2.0f;

        if (dY < 0) { // up
            float tempY = matrixValues[5] + dY;

            // The upward limit leaves two thirds of the height: with height 1800 and scale 1, the
            // translation cannot go below -1800 + 1200 = -600.
            if (tempY < -(matrixValues[0] == 0 ? 1 : matrixValues[0]) * getHeight() + getHeight() * 4 / 6) {
                valueDy = -((matrixValues[0] == 0 ? 1 : matrixValues[0]) * getHeight() - getHeight() * 4 / 6) - matrixValues[5];
            } else {
                valueDy = dY * scaleYFactor;
            }
        }

        if (dY >= 0) {
            // The downward limit is one fifth of the height, as in clampDx.
            if ((matrixValues[5] + dY) > getHeight() * 1 / 5) {
                valueDy = getHeight() * 1 / 5 - matrixValues[5];
            } else {
                valueDy = dY * scaleYFactor;
            }
        }

        return valueDy;
    }

    final int getPixelColor(float px, float py) {
        // Each call renders a new canvasWidth by viewHeight snapshot, so sampling follows the
        // current pan and zoom.
        Bitmap bitmap = getGradual();
        int pixelColor = 0;

        // Clamps the sample to the bitmap, e.g. px 1100 on a 1080-wide snapshot reads column 1079.
        if ((int) px < 0) {
            px = 0;
        }
        if ((int) py < 0) {
            py = 0;
        }

        if ((int) px >= bitmap.getWidth()) {
            px = bitmap.getWidth() - 1;
        }

        if ((int) py >= bitmap.getHeight()) {
            py = bitmap.getHeight() - 1;
        }
        pixelColor = bitmap.getPixel((int) px, (int) py);
        // Recycle the temporary snapshot
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return pixelColor;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 rounds to the nearest pixel: 50 dp at density 2.75 gives 137.5 + 0.5, which
        // truncates to 138.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private Bitmap getGradual() {
        Paint fillPaint2 = new Paint();
        fillPaint2.setStrokeWidth(1f);
        // The white fill makes transparent areas of sourceBitmap sample as white.
        gradualBitmap = Bitmap.createBitmap(canvasWidth, viewHeight, Bitmap.Config.ARGB_8888);
        gradualBitmap.eraseColor(Color.WHITE);
        final Canvas canvas = new Canvas(gradualBitmap);
        // Applies the view matrix so the snapshot matches the screen; sourceBitmap is stretched to
        // canvasWidth by viewHeight and must be non-null.
        canvas.concat(matrix);
        canvas.drawBitmap(sourceBitmap, (Rect) null, new Rect(0, 0, canvasWidth, viewHeight), bitmapPaint);
        canvas.concat(inverseMatrix);
        return gradualBitmap;
    }

    /**
     * Draw text using offscreen bitmap
     *
     * @param bitmap text bitmap
     * @param toX x position of touch event
     * @param toY y position of touch event
     */
    public void drawText(Bitmap bitmap, float toX, float toY) {
        // Draws through the member canvas that newImage binds to canvasBitmap, so toX and toY are
        // canvasBitmap pixels, not screen pixels.
        canvas.drawBitmap(bitmap, toX, toY, paint);

        invalidate();
    }

    public void fitAllScreen() {
        matrix.reset();
        float width = ScreenConfig.screenSize.width;
        float height = ScreenConfig.screenSize.height;
        matrix.postTranslate(-width / 2, -height / 2);
        // Calculate the scale
        float scale = Math.min(viewRect[2] / width, viewRect[3] / height);
        matrix.setScale(scale, scale);

        // Update inverted matrix
        matrix.invert(inverseMatrix);
        invalidate();
    }

    public void fitScreen() {
        // Refits only when the cached scale is below 1; otherwise it just redraws. canvasBitmap
        // must exist.
        if (matrixValues[0] < 1) {
            matrix.reset();
            float width = canvasBitmap.getWidth();
            float height = canvasBitmap.getHeight();
            matrix.postTranslate(-width / 2, -height / 2);

            // Calculate the scale
            float scale = Math.min(viewRect[2] / width, viewRect[3] / height);
            matrix.setScale(scale, scale);

            // Update inverted matrix
            matrix.invert(inverseMatrix);
        }
        invalidate();
    }

    /**
     * Return the Bitmap representing the sketch
     */
    public Bitmap getBitmap() {
        return canvasBitmap;
    }

    public int getColorText() {
        return colorText;
    }

    public void huiduhua() {
        // Does nothing until a source image exists and onSizeChanged has stored a positive view
        // size.
        if (sourceImage != null && viewRect[2] > 0 && viewRect[3] > 0) {
            if (canvasBitmap == null) {
                // A 1 by 1 placeholder gives the canvas a target, and the drawing below is clipped
                // to it.
                canvasBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
            // Fits the filtered image to the view width and centers it vertically. For a 1080 by
            // 1920 view and a 540 by 720 image, scale2 is 2, the drawn height is 1440, and it
            // spans 240 to 1680.
            if (useFilter) {
                Bitmap bitmap = gpuImage.getBitmapWithFilterApplied(sourceImage);
                Canvas canvas = new Canvas();

                canvas.setBitmap(canvasBitmap);

                Rect rect = new Rect();

                float scale2 = viewRect[2] / (float) bitmap.getWidth();

                rect.left = 0;
                rect.top = ((int) viewRect[3] - (int) (scale2 * (float) bitmap.getHeight())) / 2;
                rect.right = (int) viewRect[2];
                rect.bottom = (((int) viewRect[3]) - (int) (scale2 * (float) bitmap.getHeight())) / 2 + (int) (scale2 * (float) bitmap.getHeight());

                canvas.drawBitmap(bitmap, (Rect) null, rect, null);
            } else {
                Canvas canvas = new Canvas();
                canvas.setBitmap(canvasBitmap);
                Rect rect = new Rect();
                rect.left = 0;
                // White square as wide as the view, centered vertically: in a 1080 by 1920 view it
                // spans 420 to 1500.
                rect.top = ((int) viewRect[3] - (int) viewRect[2]) / 2;
                rect.right = (int) viewRect[2];
                rect.bottom = ((int) viewRect[3] + (int) viewRect[2]) / 2;
                Paint paint2 = new Paint();
                paint2.setColor(Color.WHITE);
                canvas.drawRect(rect, paint2);
                Bitmap bitmap = gpuImage.getBitmapWithFilterApplied(sourceImage);
                Rect rect2 = new Rect();
                // Fits the filtered image inside that square. A 600 by 800 image has a ratio of
                // 0.75, so it is drawn 810 by 1080, at left 135 and right 945.
                float scaleSize = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                int canav_width = 0;
                int canvas_height = 0;
                if (scaleSize < 1) {
                    canvas_height = (int) viewRect[2];
                    canav_width = (int) (scaleSize * viewRect[2]);
                } else {
                    canav_width = (int) viewRect[2];
                    canvas_height = (int) (viewRect[2] / scaleSize);
                }
                rect2.left = ((int) viewRect[2] - canav_width) / 2;
                rect2.top = ((int) viewRect[3] - canvas_height) / 2;
                rect2.right = ((int) viewRect[2] + canav_width) / 2;
                rect2.bottom = ((int) viewRect[3] + canvas_height) / 2;
                canvas.drawBitmap(bitmap, (Rect) null, rect2, null);
            }

            invalidate();
            // Turns long-press sampling off until sourceBitmap is set again by setBitmap or
            // initPaints.
            sourceBitmap = null;
        }
    }

    public void huiduhua_back() {
        // Redraws the unfiltered sourceImage with the same layouts as huiduhua, but with no white
        // square and no view-size check.
        if (sourceImage != null) {
            if (canvasBitmap == null) {
                canvasBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas();

            canvas.setBitmap(canvasBitmap);

            if (useFilter) {
                Rect rect = new Rect();

                float scale2 = viewRect[2] / (float) sourceImage.getWidth();

                rect.left = 0;
                rect.top = ((int) viewRect[3] - (int) (scale2 * (float) sourceImage.getHeight())) / 2;
                rect.right = (int) viewRect[2];
                rect.bottom = (((int) viewRect[3]) - (int) (scale2 * (float) sourceImage.getHeight())) / 2 + (int) (scale2 * (float) sourceImage.getHeight());

                canvas.drawBitmap(sourceImage, (Rect) null, rect, null);
            } else {
                Rect rect = new Rect();

                float scaleSize = (float) sourceImage.getWidth() / (float) sourceImage.getHeight();
                int canav_width = 0;
                int canvas_height = 0;
                if (scaleSize < 1) {
                    canvas_height = (int) viewRect[2];
                    canav_width = (int) (scaleSize * viewRect[2]);
                } else {
                    canav_width = (int) viewRect[2];
                    canvas_height = (int) (viewRect[2] / scaleSize);
                }
                rect.left = ((int) viewRect[2] - canav_width) / 2;
                rect.top = ((int) viewRect[3] - canvas_height) / 2;
                rect.right = ((int) viewRect[2] + canav_width) / 2;
                rect.bottom = ((int) viewRect[3] + canvas_height) / 2;

                canvas.drawBitmap(sourceImage, (Rect) null, rect, null);
            }
            invalidate();
            // Reloads the pointer and defaultHeight and points sourceBitmap at canvasBitmap,
            // turning sampling back on.
            initPaints();
        }
    }

    public boolean isIs_long_press() {
        return longPress;
    }

    /**
     * Move the bitmap underlying the ScaleView
     *
     * @param xDelta x movement
     * @param yDelta y movement
     */
    public void move(float xDelta, float yDelta) {
        // The clamped deltas accumulate onto lastX and lastY, the running pan offset.
        transX = lastX + clampDx(xDelta);
        transY = lastY + clampDy(yDelta);

        // Update the matrix with the translation
        matrix.postTranslate(-lastX, -lastY);
        matrix.postScale(1f, 1f);
        matrix.postTranslate(transX, transY);

        matrix.invert(inverseMatrix);

        lastX = transX;
        lastY = transY;
        // Refreshes the cache the next clampDx and clampDy read.
        matrix.getValues(matrixValues);
    }

    public boolean newImage() {
        boolean result = false;
        // Needs a positive view size from onSizeChanged, because Bitmap.createBitmap throws for a
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap((int) viewRect[2], (int) viewRect[3], Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            canvasBitmap = bitmap;
            // Rebinds the member canvas so drawText targets the new bitmap.
            canvas.setBitmap(canvasBitmap);
            if (sourceImage != null) {
                if (useFilter) {
                    Rect rect = new Rect();
                    rect.left = 0;
                    // Fits the image to the view width: a width of 1080 over an image width of
                    // 500 gives 2.16, so a 400-high image is drawn 864 high.
                    float scale2 = viewRect[2] / (float) sourceImage.getWidth();
                    rect.top = ((int) viewRect[3] - (int) (scale2 * (float) sourceImage.getHeight())) / 2;
                    rect.right = (int) viewRect[2];
                    rect.bottom = (((int) viewRect[3]) - (int) (scale2 * (float) sourceImage.getHeight())) / 2 + (int) (scale2 * (float) sourceImage.getHeight());
                    canvas.drawBitmap(sourceImage, (Rect) null, rect, paint);
                } else {
                    // Same fit-inside-a-square layout as huiduhua, without the white square.
                    Rect rect = new Rect();

                    float scaleSize = (float) sourceImage.getWidth() / (float) sourceImage.getHeight();
                    int canav_width = 0;
                    int canvas_height = 0;
                    if (scaleSize < 1) {
                        canvas_height = (int) viewRect[2];
                        canav_width = (int) (scaleSize * viewRect[2]);
                    } else {
                        canav_width = (int) viewRect[2];
                        canvas_height = (int) (viewRect[2] / scaleSize);
                    }
                    rect.left = ((int) viewRect[2] - canav_width) / 2;
                    rect.top = ((int) viewRect[3] - canvas_height) / 2;
                    rect.right = ((int) viewRect[2] + canav_width) / 2;
                    rect.bottom = ((int) viewRect[3] + canvas_height) / 2;

                    canvas.drawBitmap(sourceImage, (Rect) null, rect, paint);
                }
            }

            // A scale of 1 about the center leaves an identity matrix; lastX and lastY keep their
            // values.
            matrix.reset();
            matrix.setScale(1F, 1F, viewRect[2] / 2, viewRect[3] / 2);
            matrix.invert(inverseMatrix);

            result = true;
        }
        return result;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Recycles bitmaps handed in through setBitmap or setDefaultBitMapByPath too, so callers
        // must not use them after detach.
        if (gradualBitmap != null && !gradualBitmap.isRecycled()) {
            gradualBitmap.recycle();
        }
        if (arrowBitmap != null && !arrowBitmap.isRecycled()) {
            arrowBitmap.recycle();
        }
        if (canvasBitmap != null && !canvasBitmap.isRecycled()) {
            canvasBitmap.recycle();
            canvasBitmap = null;
        }
        if (sourceImage != null && !sourceImage.isRecycled()) {
            sourceImage.recycle();
            sourceImage = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Draw the view - will be called after touch event
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws canvasBitmap at the current pan and zoom; the grey fill covers the view unless a
        // long press is active.
        canvas.concat(matrix);
        if (canvasBitmap != null) {
            canvas.drawBitmap(canvasBitmap, 0, 0, paint);
            if (!this.longPress && showBackground) {
                canvas.drawColor(context.getResources().getColor(R.color.grey));
            }
        }
        // Returns to view coordinates so the pointer and rings sit at touchPoint on screen.
        canvas.concat(inverseMatrix);
        if (longPress) {
            canvas.drawBitmap(arrowBitmap, this.touchPoint.x - arrowHalfSize, this.touchPoint.y - arrowHalfSize, bitmapPaint);

            // Three rings: a black 8 px circle at 50 dp, a colorText band 25 dp wide beyond it,
            // and an outer black circle. At density 2 these are at 100, centered at 129 spanning
            // 104 to 154, and at 150.
            int radius = dip2px(context, 50);
            int strokeWidth = dip2px(context, 50 / 2);

            circlePaint.setColor(0xFF000000);
            circlePaint.setStrokeWidth(8);
            canvas.drawCircle(this.touchPoint.x, this.touchPoint.y, radius, circlePaint);
            circlePaint.setColor(colorText);
            circlePaint.setStrokeWidth(strokeWidth);
            canvas.drawCircle(this.touchPoint.x, this.touchPoint.y, radius + 4 + strokeWidth / 2, circlePaint);
            circlePaint.setColor(0xFF000000);
            circlePaint.setStrokeWidth(8);
            canvas.drawCircle(this.touchPoint.x, this.touchPoint.y, radius + strokeWidth, circlePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the spec size only for EXACTLY; otherwise both dimensions use defaultHeight.
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        } else {
            measuredWidth = defaultHeight;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        } else {
            viewHeight = defaultHeight;
        }
        canvasWidth = measuredWidth;

        setMeasuredDimension(measuredWidth, viewHeight);
    }

    /**
     * Change size of view
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // Under useFilter, the stored height follows AppState.paintBitmap when it has a non-zero
        // height.
        viewRect[2] = w;
        if (useFilter) {
            if (AppState.paintBitmap == null || AppState.paintBitmap.getHeight() == 0) {
                viewRect[3] = h;
            } else {
                viewRect[3] = AppState.paintBitmap.getHeight();
            }
        } else {
            viewRect[3] = h;
        }

        // The canvas bitmap is built only the first time; later size changes keep the existing
        // one.
        if (canvasBitmap == null) {
            newImage();

            if (showBackground) {
                huiduhua();
            }
        }
    }

    float touchX;
    float touchY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw view coordinates are used, since getGradual already renders the snapshot through
        // matrix.
        touchX = event.getX();
        touchY = event.getY();

        int x = (int) touchX;
        int y = (int) touchY;

        inverseMatrix.mapPoints(new float[] { touchX, touchY });
        multiTouch = false;
        // In long-press mode, a move updates the sampled color and pointer. On up, colorListener
        // runs before the final sample, so it sees the color from the last move; long-press mode
        // then ends.
        if (this.longPress && sourceBitmap != null) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    colorText = getPixelColor(touchX, touchY);
                    setTouchPoint(touchX, touchY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (event.getPointerCount() == 1) {
                    if (colorListener != null) {
                        colorListener.getColor();
                    }
                    colorText = getPixelColor(touchX, touchY);
                    invalidate();
                    this.longPress = false;
                }
                break;

            default:
                break;
            }
        } else {
            // Outside long-press mode, a down records the press and schedules the long-press
            // runnable.
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getPointerCount() == 1) {
                    downX = x;
                    downY = y;
                    pressCount++;
                    released = false;
                    moved = false;
                    postDelayed(longPressRunnable, 600);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (event.getPointerCount() == 1) {
                    released = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    if (!moved) {
                        // Movement beyond 20 px from the down point on either axis counts as a
                        // move.
                        if (Math.abs(downX - x) > 20 || Math.abs(downY - y) > 20) {
                            moved = true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 1) {
                    longPress = false;
                }
                break;
            default:
                break;
            }
        }

        if (event.getPointerCount() == 2) {
            multiTouch = true;
        }

        // The result comes from ImageView, not from the branches above.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        // Adds every historical sample plus the current one, each times 10 times the axis
        // precision, to transX and transY without changing the matrix.
        int count = event.getHistorySize();
        float scaleX = 10.0f * event.getXPrecision();
        float scaleY = 10.0f * event.getYPrecision();
        for (int i = 0; i < count; i++) {
            transX += event.getHistoricalX(i) * scaleX;
            transY += event.getHistoricalY(i) * scaleY;
        }
        transX += event.getX() * scaleX;
        transY += event.getY() * scaleY;
        return true;
    }

    /**
     * Recycle the Bitmap used in the sketch
     */
    public void recycle() {
        // Leaves canvasBitmap null, so onDraw then skips the bitmap and the grey fill.
        if (canvasBitmap != null && !canvasBitmap.isRecycled()) {
            canvasBitmap.recycle();
            canvasBitmap = null;
        }
        if (sourceImage != null && !sourceImage.isRecycled()) {
            sourceImage.recycle();
            sourceImage = null;
        }
    }

    /**
     * Reset the sketch by creating a new bitmap and invalidating the view
     */
    public void reset() {
        // Drops the references without recycling them; newImage then builds a blank bitmap of view
        // size.
        canvasBitmap = null;
        sourceImage = null;
        newImage();
        invalidate();
    }

    /**
     * Adjust scaling following touch
     *
     * @param detector scale gesture
     */
    public float scale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();

        // Beyond 10 times zoom, further zoom-in is refused and 0 is returned; zoom-out is always
        // allowed.
        if (matrixValues[0] > 10 && scaleFactor >= 1) {
            return 0;
        }

        transX = detector.getFocusX();
        transY = detector.getFocusY();

        // Pivots about the moving focus, so a pinch also pans. With lastX 500, a focus now at 520
        // and a factor of 1.1, the point at 500 lands at 520.
        if (scaling) {
            // Update the matrix with the scale
            matrix.postTranslate(-lastX, -lastY);
            matrix.postScale(scaleFactor, scaleFactor);
            matrix.postTranslate(transX, transY);

            matrix.invert(inverseMatrix);

            lastX = transX;
            lastY = transY;
            matrix.getValues(matrixValues);

        }
        return matrixValues[0];
    }

    /**
     * Scaling just started
     *
     * @param detector scale gesture
     */
    public void scaleBegin(ScaleGestureDetector detector) {
        // Seeds the pivot with the gesture focus so the first scale call causes no jump.
        lastX = detector.getFocusX();
        lastY = detector.getFocusY();

        scaling = true;
    }

    public void setBitmap(Bitmap bitmap, Bitmap bitmap2, boolean fitWidth, boolean show, boolean useFilter) {
        // Only stores state; nothing is drawn until newImage or huiduhua runs.
        this.useFilter = useFilter;
        this.fitWidth = fitWidth;
        sourceImage = bitmap;
        showBackground = show;
        sourceBitmap = bitmap2;
    }

    public void setBitmap(Bitmap bitmap, boolean show) {
        sourceImage = bitmap;
        showBackground = show;
        // huiduhua clears sourceBitmap, so sampling stays off when show is true.
        if (show) {
            huiduhua();
        } else {
            sourceBitmap = bitmap;
        }
    }

    public void setColorText(int colorText2) {
        colorText = colorText2;
    }

    public void setColorToastListener(ColorProvider listener) {
        this.colorListener = listener;
    }

    public void setDefaultBitMapByPath(Bitmap bitmap) {
        sourceImage = scaleBitmap(bitmap);
    }

    public void setDefaultBitMapByPath(String path) {
        Bitmap bitmap = BitmapFactory.decodeStream(BitmapUtils.getInputStreamFromFile(path));
        sourceImage = scaleBitmap(bitmap);
    }

    public void setIs_long_press(boolean is_long_press) {
        this.longPress = is_long_press;
    }

    private Bitmap scaleBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Both factors use the view width, so any input becomes a view-width square: 500 by 400 on
        // a 1080-wide view becomes 1080 by 1080.
        float scaleWidth = viewRect[2] / w;
        float scaleHeight = viewRect[2] / h;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

}
