/*
 * Draws pencil and eraser strokes into a square bitmap as wide as the view, shows it vertically
 * centred through a pan/zoom matrix, and keeps undo/redo state through StrokeHistory. Each touch
 * point is shifted up by yOffset and mapped through inverseMatrix into bitmap coordinates.
 * ACTION_DOWN starts a Stroke, moves extend it, and ACTION_UP draws it into bitmap through
 * bitmapCanvas and pushes it onto undoStack. Pan and pinch arrive from outside through move,
 * scaleBegin, scale and scaleEnd, which update drawMatrix, its inverse and the cached
 * matrixValues. newImage must run, from onSizeChanged or setDefaultBitMapByPath, before any
 * drawing or undo/redo, because it creates bitmap and history.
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
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.evnelia.huapipi.common.ScreenConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 绘制与橡皮view
 * 画笔写入bitmap
 * 编辑后放入撤回栈（undoStack）中缓存
 * 1.撤销的时候从撤回栈（undoStack）中拿出最后一个Stroke，放入重做栈（redoStack）
 * 2.重建bitmap，然后依次按顺序（0->size）绘制undoStack中的stroke
 * 3.重做的时候从重做栈中拿出第一个stroke，然后将取出的stroke放入到撤销栈中
 * 4.重建bitmap，重复上面第二步进行绘制
 */
@SuppressLint("ClickableViewAccessibility")
public class CanvasView extends ImageView {
    /**
     * 触摸状态
     * 0：按下后正在绘制  -1：无
     */
    private Integer touchState = -1;
    /** ②标记是否正在缩放 */
    private boolean zooming;
    /** ③滑动的起点 */
    private float startX, startY;
    /** ④滑动的终点 */
    private float endX, endY;
    /**
     * Only scaleBegin and the setters write these; this class only reads them back through the
     * getters.
     */
    private float drawX, drawY;

    /** ⑤图片绘制显示的时候用于矩阵操作 */
    private Matrix drawMatrix;
    /** ⑥绘制bitmap时用的画笔 */
    private Paint paint;
    /** ⑦反显矩阵 */
    private Matrix inverseMatrix;
    /** ⑧在x,y方向上平移屏幕的增益 */
    private float scrollFactorX = 1.5f, scrollFactorY = 2;
    /** ⑨触点Y轴偏移 */
    private float yOffset;

    /**
     * Recomputed on every onDraw; the Y value is the gap that centres the square bitmap in a
     * taller view.
     */
    private float drawOffsetX, drawOffsetY;
    // 画图区域，[2]为宽，[3]为高
    private float[] viewSize;
    // 矩阵数值
    public float[] matrixValues;
    /** 画布Bitmap编辑后的bitmap对象 */
    Bitmap bitmap;
    /** 画布Bitmap操作bitmap的canvas */
    Canvas bitmapCanvas;

    /**
     * Scaled background waiting for newImage, which paints it once into bitmap, recycles it and
     * clears this field.
     */
    private Bitmap defaultBitmap;
    /**
     * getPaint reads this when a stroke starts, so switching mode mid-stroke leaves the current
     * stroke's paint unchanged; onDraw reads it on every frame.
     */
    public boolean eraserMode;
    /** 当前正在画的Stroke */
    private Stroke currentStroke;
    /** 是否正在画一个stroke（是则为true,否则为false） */
    private boolean strokePending;
    /** 允许画（true：允许画；false：不允许画） */
    private boolean drawEnabled;
    /** stroke的历史记录（撤回、重做） */
    private StrokeHistory history;
    private int eraserWidth = 4;
    private int pencilWidth = 4;
    /**
     * Applied with Paint.setAlpha after the colour, so it replaces whatever alpha brushColor
     * carries.
     */
    private int brushAlpha = 170;
    private int brushColor = Color.BLUE;
    /** stroke总数 */
    int strokeCount;
    /** 撤回栈 */
    List<Stroke> undoStack = new ArrayList<Stroke>();
    /** 重做栈 */
    List<Stroke> redoStack = new ArrayList<Stroke>();

    /**
     * Optional; it gets true after a committed stroke or a redo and false after an undo.
     */
    HistoryListener listener;

    /**
     * viewSize stays all zero until onSizeChanged or setDefaultBitMapByPath fills it, and
     * matrixValues stays zero until the first move or scale, which is why clampX and clampY treat
     * a scale of 0 as 1.
     */
    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFocusable(true);
        // 初始化画笔
        paint = new Paint();
        // Has no target bitmap until newImage calls setBitmap.
        bitmapCanvas = new Canvas();

        drawMatrix = new Matrix();
        inverseMatrix = new Matrix();
        viewSize = new float[4];
        viewSize[0] = 0;
        viewSize[1] = 0;
        viewSize[2] = 0;
        viewSize[3] = 0;
        matrixValues = new float[9];
    }

    /**
     * X轴效边界判断(不能超过边缘的1/5)
     *
     * @return x
     */
    private float clampX(float x) {
        // Example with w=1000, scale 2 and x-translation -1180: a drag of -50 gives -1230, which
        // is below the left limit -(2*1000-800) = -1200, so x becomes -1200+1180 = -20. With
        // translation 150 and drag +100, 250 exceeds the right limit 200, so x becomes 50. Within
        // the limits the drag is multiplied by 1.5. The w*4/5 and w*1/5 terms use integer
        // division.
        int w = getWidth();
        if (x < 0) {
            if (matrixValues[2] + x < -((matrixValues[0] == 0 ? 1 : matrixValues[0]) * w - w * 4 / 5)) {
                x = -(w * (matrixValues[0] != 0 ? matrixValues[0] : 1) - w * 4 / 5) - matrixValues[2];
            } else {
                x = scrollFactorX * x;
            }
        } else if (x >= 0) {
            if (matrixValues[2] + x > w * 1 / 5) {
                x = w * 1 / 5 - matrixValues[2];
            } else {
                x = scrollFactorX * x;
            }
        }
        return x;
    }

    /**
     * Y轴效边界判断(不能超过边缘的1/5)
     *
     * @return y
     */
    private float clampY(float y) {
        // Downward drags use gain 3 and upward drags gain 2. The lower limit keeps 4/6 of the
        // height, so with h=1200 and scale 1 the y-translation stops at -400; the upper limit is
        // h/5, here 240.
        int h = getHeight();
        if (y > 0) {
            scrollFactorY = 3;
        } else
            scrollFactorY = 2;
        if (y < 0) {
            if (matrixValues[5] + y < -((matrixValues[0] == 0 ? 1 : matrixValues[0]) * h - h * 4 / 6)) {
                y = -(h * (matrixValues[0] != 0 ? matrixValues[0] : 1) - h * 4 / 6) - matrixValues[5];
            } else {
                y = scrollFactorY * y;
            }
        } else if (y >= 0) {
            if (matrixValues[5] + y > h * 1 / 5) {
                y = h * 1 / 5 - matrixValues[5];
            } else {
                y = scrollFactorY * y;
            }
        }
        return y;
    }

    /**
     * 缩放bitmap：宽高一致时按屏幕宽度缩放，竖图按画布宽度与图片高度之比缩放
     *
     * @param bitmap 原图
     * @return 缩放或复制后的bitmap
     */
    private Bitmap scaleBitmap(Bitmap bitmap) {
        // Square image: scaled to screen width, so 540x540 on a 1080-wide screen becomes
        // 1080x1080. Portrait image: scaled by view width over image height, so 600x1200 in a
        // 1080-wide view gives 0.9, making 540x1080. Landscape images go through with scale 1.
        Bitmap bt = null;
        if (bitmap.getWidth() == bitmap.getHeight()) {
            float s = (float) ScreenConfig.screenSize.width / bitmap.getWidth();
            Matrix mtx = new Matrix();
            mtx.postScale(s, s);
            bt = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
        } else {
            float xs = 1;
            if ((float) bitmap.getWidth() / bitmap.getHeight() < 1) {
                xs = viewSize[2] / bitmap.getHeight();
            }
            Matrix mtx = new Matrix();
            mtx.postScale(xs, xs);
            bt = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
        }
        return bt;
    }

    /**
     * 完成一次绘制stroke
     * 1.如果正在绘制stroke，则绘制到画布bitmap中并且添加到撤回栈，然后通知撤回/重做按钮状态并刷新
     * 2.清理currentStroke
     */
    private void finishStroke() {
        // strokePending becomes true only after continueStroke has moved at least 2 units, so a
        // tap with no movement commits nothing. It still clears currentStroke.
        if (strokePending) {
            bitmapCanvas.drawPath(currentStroke.path, currentStroke.paint);
            history.addPath(currentStroke);
            if (listener != null) {
                listener.callback(true);
            }
            strokePending = false;
            invalidate();
        }
        currentStroke = null;
    }

    /**
     * 开始绘制操作 初始数据
     *
     * @param nextPoint 手触点
     */
    private void startStroke(float[] nextPoint) {
        // The point is already in bitmap coordinates. getPaint returns a new Paint, so the stroke
        // keeps the mode, colour and width in force at this moment.
        startX = nextPoint[0];
        startY = nextPoint[1];
        currentStroke = new Stroke(this);
        currentStroke.path = new Path();
        currentStroke.path.rewind();
        currentStroke.paint = getPaint();
        currentStroke.path.moveTo(startX, startY);
    }

    /**
     * 持续绘制画笔stroke
     *
     * @param nextPoint 手触点
     */
    private void continueStroke(float[] nextPoint) {
        endX = nextPoint[0];
        endY = nextPoint[1];

        // Moves shorter than 2 units on both axes are dropped, and startX/startY stay put until a
        // larger move arrives.
        float totalX = Math.abs(endX - startX);
        float totalY = Math.abs(endY - startY);
        if (totalX >= 2 || totalY >= 2) {
            history.removeAllRedoList();//移动时就把暂存的redo数据清空
            // The previous point becomes the control point and the midpoint becomes the end, which
            // smooths the line. From (10,10) to (14,10) the curve ends at (12,10), and (14,10)
            // becomes the next start.
            currentStroke.path.quadTo(startX, startY, (endX + startX) / 2, (endY + startY) / 2);
            startX = endX;
            startY = endY;
            strokePending = true;
            this.invalidate();
        }
    }

    /**
     * 是否允许绘画
     */
    public boolean canDraw() {
        return drawEnabled;
    }

    /**
     * 将bitmap绘制到画布上，绘制后回收该bitmap
     *
     * @param x 起始坐标x
     * @param y 起始坐标y
     */
    public void drawText(Bitmap bitmap, float x, float y) {
        // The passed bitmap is recycled here, so the caller must not use it afterwards.
        bitmapCanvas.drawBitmap(bitmap, x, y, paint);
        bitmap.recycle();
        this.invalidate();
    }

    /**
     * 画布适应全屏
     */
    public void fitAllScreen() {
        // With a 1080x1920 view and a 1080x2160 screen the scale is min(1, 0.889) = 0.889.
        yOffset = (viewSize[3] - viewSize[2]) / 2;

        drawMatrix.reset();
        float bw = ScreenConfig.screenSize.width;
        float bh = ScreenConfig.screenSize.height;
        drawMatrix.postTranslate(-bw / 2, -bh / 2);
        float scale = Math.min(viewSize[2] / bw, viewSize[3] / bh);
        drawMatrix.setScale(scale, scale);
        drawMatrix.invert(inverseMatrix);
        this.invalidate();
    }

    /**
     * 图片全屏显示
     */
    public void fitScreen() {
        // 缩放比例小于1时重置矩阵
        if (matrixValues[0] < 1) {
            // Depends on matrixValues, which only move and scale refresh; a scale of 1 or more
            // leaves the matrix alone.
            drawMatrix.reset();

            float bw = bitmap.getWidth();
            float bh = bitmap.getHeight();
            drawMatrix.postTranslate(-bw / 2, -bh / 2);
            float xScale = viewSize[2] / bw;
            float yScale = viewSize[3] / bh;
            float scale = Math.min(xScale, yScale);
            drawMatrix.setScale(scale, scale);
            drawMatrix.invert(inverseMatrix);
        }
        this.invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getBrush_eraser() {
        return eraserWidth;
    }

    public int getBrush_pencil() {
        return pencilWidth;
    }

    public float getDrawX() {
        return drawX;
    }

    public float getDrawY() {
        return drawY;
    }

    public float[] getMf() {
        return matrixValues;
    }

    public int getNumStroke() {
        return strokeCount;
    }

    public Paint getPaint() {
        // Eraser and pencil paints both use round caps and joins, so consecutive quad segments
        // meet without gaps.
        Paint mPaint = new Paint();
        if (eraserMode) {
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(eraserWidth);
            mPaint.setAlpha(0);
            // DST_IN keeps destination pixels only as far as the source alpha allows, and with
            // alpha 0 the stroke clears the pixels it covers to transparent.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        } else {
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);
            mPaint.setColor(brushColor);
            mPaint.setAlpha(brushAlpha);
            mPaint.setStrokeWidth(pencilWidth);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
        }
        return mPaint;
    }

    public int getmBrushAlpha() {
        return brushAlpha;
    }

    public int getmBrushColor() {
        return brushColor;
    }

    public float getmEndX() {
        return endX;
    }

    public float getmEndY() {
        return endY;
    }

    public float getmStartX() {
        return startX;
    }

    public float getmStartY() {
        return startY;
    }

    public boolean isRedoEmpty() {
        return history.isRedoEmpty();
    }

    public boolean isUndoEmpty() {
        return history.isUndoEmpty();
    }

    /**
     * 是否正在缩放
     */
    public boolean isZoom() {
        return zooming;
    }

    public void move(float dx, float dy) {
        // matrixValues[2] and [5] hold the current translation, and the clamps measure against
        // them before the matrix moves.
        endX = startX + clampX(dx);
        endY = startY + clampY(dy);

        drawMatrix.postTranslate(-startX, -startY);
        drawMatrix.postScale(1f, 1f);
        drawMatrix.postTranslate(endX, endY);
        drawMatrix.invert(inverseMatrix);

        startX = endX;
        startY = endY;
        // Refreshes the cache that clampX, clampY, fitScreen and scale read.
        drawMatrix.getValues(matrixValues);// 保存矩阵数值，[2]为x平移，[5]为y平移
    }

    /**
     * 新图片的初始化
     */
    public boolean newImage() {

        // For a 1080x1920 view this is 420, the same gap onDraw leaves above the square bitmap.
        yOffset = (viewSize[3] - viewSize[2]) / 2;

        // bitmap才是最终编辑后的图片对象
        if (bitmap == null || bitmap.isRecycled()) {
            // A live bitmap is kept, so existing strokes survive; otherwise a new width-by-width
            // square is created.
            bitmap = Bitmap.createBitmap((int) viewSize[2], (int) viewSize[2], Bitmap.Config.ARGB_8888);
        }
        bitmapCanvas.setBitmap(bitmap);

        if (defaultBitmap != null) {
            // Centred horizontally at the top, so a 540-wide background in a 1080-wide view starts
            // at x=270.
            bitmapCanvas.drawBitmap(defaultBitmap, (viewSize[2] - defaultBitmap.getWidth()) / 2, 0, paint);
            defaultBitmap.recycle();
            defaultBitmap = null;
        }

        // A fresh history takes its base bitmap from the current contents, so everything drawn so
        // far becomes the floor that undo cannot go below.
        history = new StrokeHistory(this, bitmap);

        return true;
    }

    /**
     * 根据新的draw状态更新画布，手指触控绘制画笔stroke或者编辑后都会触发
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawOffsetX = 0;
        // Every branch draws bitmap through drawMatrix and then offsets by this amount, matching
        // the yOffset subtracted from touches.
        drawOffsetY = (viewSize[3] - viewSize[2]) / 2;

        if (eraserMode) {
            // 橡皮模式下，未缩放且有正在绘制的stroke时才进入这里
            if (!zooming && currentStroke != null) {
                // Drawing the DST_IN stroke straight onto the view canvas would punch through
                // everything behind it. This branch composes bitmap and the live stroke in a
                // temporary bitmap on each frame, then recycles it.
                Bitmap bm = Bitmap.createBitmap((int) viewSize[2], (int) viewSize[2], Bitmap.Config.ARGB_8888);
                Canvas ca = new Canvas(bm);
                ca.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));// 图片抗锯齿
                if (bitmap != null && !bitmap.isRecycled()) {
                    ca.drawBitmap(bitmap, 0, 0, paint);
                }

                ca.drawPath(currentStroke.path, currentStroke.paint);
                canvas.concat(drawMatrix);
                canvas.drawBitmap(bm, drawOffsetX, drawOffsetY, paint);
                canvas.translate(drawOffsetX, drawOffsetY);


                canvas.concat(inverseMatrix);
                bm.recycle();
            } else {
                // 缩放后的订正映射变换(矩阵)
                canvas.concat(drawMatrix);

                if (bitmap != null && !bitmap.isRecycled()) {
                    canvas.drawBitmap(bitmap, drawOffsetX, drawOffsetY, paint);
                    canvas.translate(drawOffsetX, drawOffsetY);
                }

                // 取逆矩阵
                canvas.concat(inverseMatrix);
            }
        } else {
            // 缩放后的订正映射变换(矩阵)[移动和缩放在这里实现]
            canvas.concat(drawMatrix);

            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, drawOffsetX, drawOffsetY, paint);
                canvas.translate(drawOffsetX, drawOffsetY);
            }
            if (currentStroke != null) {
                // The pencil stroke is shown on top of the bitmap until finishStroke writes it in.
                canvas.drawPath(currentStroke.path, currentStroke.paint);
            }
            // 取逆矩阵
            canvas.concat(inverseMatrix);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Releases any bitmaps so the first onSizeChanged starts from a null bitmap and builds a
        // new image.
        recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewSize[2] = w;
        viewSize[3] = h;
        // Only the first layout, or a layout after recycle, builds the image; later size changes
        // keep the bitmap and matrix.
        if (bitmap == null) {
            newImage();
            drawMatrix.reset();
            // A unit scale about any pivot is the identity, so the canvas starts unpanned and
            // unzoomed.
            drawMatrix.setScale(1f, 1f, viewSize[2] / 2, viewSize[3] / 2);
            drawMatrix.invert(inverseMatrix);
            this.invalidate();
        }
    }

    /**
     * 画面touch事件，画画有笔或橡皮交互事件在这里
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获得对应当前位置所进行的变换
        float[] point = new float[]{event.getX(), event.getY() - yOffset};
        // Turns screen coordinates into bitmap coordinates, so strokes land in the right place
        // whatever the pan or zoom.
        inverseMatrix.mapPoints(point);

        if (drawEnabled) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // 按下
                case MotionEvent.ACTION_DOWN:
                    this.startStroke(point);
                    // MOVE events extend the stroke only while this is 0.
                    touchState = 0;
                    break;
                // 第二指按下
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger stops the stroke from growing; what was drawn so far is
                    // still committed on ACTION_UP.
                    touchState = -1;
                    break;
                //抬起（单指模式）
                case MotionEvent.ACTION_UP:
                    finishStroke();
                    touchState = -1;
                    break;
                //移动
                case MotionEvent.ACTION_MOVE:
                    if (touchState == 0) {
                        this.continueStroke(point);
                    }
                    break;
                default:
                    break;
            }
        }

        // The return value comes from ImageView, not from whether a stroke was handled.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        // Adds each historical sample and the current trackball delta, scaled by 10 times the
        // device precision, to endX/endY. It does not touch the matrix or redraw.
        final int step = event.getHistorySize();
        final float scaleX = 10.0f * event.getXPrecision();
        final float scaleY = 10.0f * event.getYPrecision();
        for (int i = 0; i < step; i++) {
            this.endX += event.getHistoricalX(i) * scaleX;
            this.endY += event.getHistoricalY(i) * scaleY;
        }
        this.endX += event.getX() * scaleX;
        this.endY += event.getY() * scaleY;

        return true;
    }

    /**
     * 请空bitmap
     */
    public void recycle() {
        // Sets bitmap to null as well, so newImage or onSizeChanged will create a new one.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
            defaultBitmap.recycle();
            defaultBitmap = null;
        }
        if (history != null) {
            history.recycle();
        }
    }

    /**
     * 重做
     */
    public void redo() {
        // StrokeHistory rebuilds bitmap; the invalidate shows the result.
        history.redo();
        this.invalidate();
    }

    /**
     * 两指缩放缩放
     *
     * @param detector 手触点缩放参数
     */
    public void scale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();

        // Once scale passes 10, further zoom-in is ignored and only yOffset is recomputed, which
        // caps zoom at about 10x.
        if (matrixValues[0] > 10 && scaleFactor >= 1) {
            yOffset = (viewSize[3] - viewSize[2]) / 2 * matrixValues[0];
        } else {
            endX = detector.getFocusX();
            endY = detector.getFocusY();
            if (zooming) {
                // Moves the previous focus to the origin, scales, then moves it to the new focus,
                // so one step both zooms and follows a drifting pinch. This runs only between
                // scaleBegin and scaleEnd.
                drawMatrix.postTranslate(-startX, -startY);
                drawMatrix.postScale(scaleFactor, scaleFactor);
                drawMatrix.postTranslate(endX, endY);
                drawMatrix.invert(inverseMatrix);

                startX = endX;
                startY = endY;
                drawMatrix.getValues(matrixValues);
                if (matrixValues[0] != 0) {
                    if (matrixValues[0] > 1) {
                        // yOffset grows with zoom above 1, so with a gap of 420 and scale 2 it
                        // becomes 840; at scale 1 or below it stays 420.
                        yOffset = (viewSize[3] - viewSize[2]) / 2 * matrixValues[0];
                    } else {
                        yOffset = (viewSize[3] - viewSize[2]) / 2;
                    }
                }
            }
        }
    }

    public void scaleBegin(ScaleGestureDetector detector) {
        // Seeds the focus that the first scale call translates from.
        startX = detector.getFocusX();
        startY = detector.getFocusY();
        drawX = startX;
        drawY = startY;
        zooming = true;
    }

    public void scaleEnd() {
        zooming = false;
    }

    public void setAll(int color, int esi, int pesi, int alpha, boolean mode) {
        this.brushColor = color;
        this.eraserWidth = esi;
        this.pencilWidth = pesi;
        this.brushAlpha = alpha;
        // true selects the pencil and false the eraser.
        if (mode)
            this.toBrush();
        else
            this.toEraser();
    }

    public void setBrush_eraser(int eraserSize) {
        this.eraserWidth = eraserSize;
    }

    public void setBrush_pencil(int pencilSize) {
        this.pencilWidth = pencilSize;
    }

    /**
     * 设置是否允许绘画
     */
    public void setCanDraw(boolean canDraw) {
        this.drawEnabled = canDraw;
    }

    public void setDefaultBitMapByPath(String picPath) {
        Bitmap b = null;
        // Before layout, the screen size stands in for the view size so that the background can be
        // scaled and a bitmap can still be created.
        if (viewSize[2] == 0 || viewSize[3] == 0) {
            viewSize[2] = ScreenConfig.screenSize.width;
            viewSize[3] = ScreenConfig.screenSize.height;
        }
        if (StringUtils.isNotBlank(picPath)) {
            b = ImageLoader.getInstance().loadImageSync("file://" + picPath);
        }
        if (b != null) {
            // The loaded image is replaced by its scaled version; newImage draws and recycles that
            // version.
            defaultBitmap = scaleBitmap(b);
        }
        // A blank path or a failed load still runs newImage, just without a background.
        if (viewSize[2] != 0 && viewSize[3] != 0) {
            // viewSize is non-zero here unless the screen size is zero, so newImage normally runs
            // and draws any background at once.
            this.newImage();
            this.invalidate();
        }
    }

    public void setDrawX(float x) {
        this.drawX = x;
    }

    public void setDrawY(float y) {
        this.drawY = y;
    }


    public void setListener(HistoryListener listener) {
        this.listener = listener;
    }

    public void setMf(float[] mf) {
        // Stores the caller's array itself, so later move and scale calls write into it.
        this.matrixValues = mf;
    }

    public void setY_off(float f) {
        yOffset = f;
    }

    public void setmBrushAlpha(int mBrushAlpha) {
        this.brushAlpha = mBrushAlpha;
    }

    public void setmBrushColor(int mBrushColor) {
        this.brushColor = mBrushColor;
    }

    public void setmEndX(float mEndX) {
        this.endX = mEndX;
    }

    public void setmEndY(float mEndY) {
        this.endY = mEndY;
    }

    public void setmStartX(float startX) {
        this.startX = startX;
    }

    public void setmStartY(float startY) {
        this.startY = startY;
    }

    public void toBrush() {
        eraserMode = false;
    }

    public void toEraser() {
        eraserMode = true;
    }

    /**
     * 回撤
     */
    public void undo() {
        // Like redo, this relies on newImage having created history.
        history.undo();
        this.invalidate();
    }

}
